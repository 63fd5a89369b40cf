package com.velrario.util;

import com.velrario.proxy.rpc.SdlMsgVersion;

public class Version {

	public final int major;
	public final int minor;
	public final int patch;
	
	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getPatch() {
		return patch;		
	}

	public Version(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	public Version(String version) {
		String[] subVersions = version.split("\\.");
		if (subVersions.length != 3) {
			throw new IllegalArgumentException("Incorrect version string format");
		}
		major = Integer.valueOf(subVersions[0]);
		minor = Integer.valueOf(subVersions[1]);
		patch = Integer.valueOf(subVersions[2]);
	}

	public Version(SdlMsgVersion msgVersion) {
		major = msgVersion.getMajorVersion();
		minor = msgVersion.getMinorVersion();
		patch = msgVersion.getPatchVersion();
	}
	
	public Version() {
		this.major = 0;
		this.minor = 0;
		this.patch = 0;
	}

	/**
	 * Tests if this version is newer than the given version.
	 * @param version - given version
	 * @return 1 if this version is newer than given, 0 if versions are the same, 
	 * and -1 if this version is older than the given one
	 */
	public int isNewerThan(Version version) {
		// Compares major, then minor, then patch; the first part that differs decides, so 2.0.0
		// against 1.9.9 returns 1.
		if (major > version.major) return 1;
		if (major < version.major) return -1;
		if (minor > version.minor) return 1;
		if (minor < version.minor) return -1;
		if (patch > version.patch) return 1;
		if (patch < version.patch) return -1;
		return 0;
	}

	/**
	 * Tests whether this version lies between the given versions, excluding the given versions.
	 * The first given version must be older than the second given version.
	 * @param from - older version
	 * @param to - newer version
	 * @return 1 if this version is in between the given ones, 0 if this version
	 * is equal to either of the given versions, and -1 if this version is not in between the given ones.
	 * The latter also occurs in case the first given  version is newer than the second.
	 */
	public int isBetween(Version from, Version to) {
		// A reversed range returns -1 before any equality check, so matching an endpoint of a
		// reversed range gives -1, not 0.
		if (from.isNewerThan(to) == 1) {
			return -1;
		}
		int fromDelta = this.isNewerThan(from);
		int toDelta = this.isNewerThan(to);
		if (fromDelta == 0 || toDelta == 0) {
			return 0;
		}
		// Strictly inside only; 1.5.0 between 1.0.0 and 2.0.0 gives 1.
		if (fromDelta == 1 && toDelta == -1) {
			return 1;
		}
		return -1;
	}


	@Override
	public String toString() {
		return major + "." + minor + "." + patch;
	}

}
