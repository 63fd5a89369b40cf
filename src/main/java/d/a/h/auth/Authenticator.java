/*
 * Runs a mutual challenge-response handshake over two framework channels keyed by one shared
 * secret. On activation, the ChallengeChannel sends the configured tag pairs as a request. The
 * peer answers with a random challenge, and the ChallengeChannel replies with its own random
 * values plus an HMAC of the challenge followed by those values. The ProofChannel serves the
 * opposite direction: it issues a challenge when a request arrives, then checks the incoming HMAC
 * and answers with a result code. updateState writes both channel states together and fires the
 * registered callback when the "both at 3" condition starts or stops holding.
 */
package d.a.h.auth;

import app.reflection.ChannelFailureException;
import app.reflection.ErrorCodeException;
import app.reflection.InterfaceHandler;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.auth2.AuthEntry;
import app.auth2.AuthRequests;
import app.auth2.AuthResponses;
import d.a.h.log.LoggerRegistry;

import java.security.SecureRandom;
import java.util.Arrays;

public final class Authenticator {
	/**
	 * When false, the ProofChannel answers every request or proof with success (0) and marks
	 * itself authenticated without any check.
	 */
	private boolean enabled;
	/**
	 * Read in pairs on activation, so its length must be even.
	 */
	private String[] tags;
	private ChallengeChannel challengeChannel = null;
	private ProofChannel proofHandler = null;
	private SecureRandom random = new SecureRandom();
	private AuthenticationCallback callback = null;

	/**
	 * HMAC key used in both directions, so both peers must hold the same secret; it is encoded
	 * with the platform default charset.
	 */
	private final byte[] secret;

	public Authenticator(ReflectionFramework framework, String[] authTags, String authSecret, boolean isEnabled) {
		tags = authTags;
		enabled = isEnabled;
		challengeChannel = new ChallengeChannel(framework);
		proofHandler = new ProofChannel(framework);
		secret = authSecret.getBytes();
	}

	/**
	 * This side issues challenges and verifies proofs. Its state is 2 while a challenge is
	 * outstanding and 3 once a proof has been accepted.
	 */
	public final class ProofChannel extends InterfaceHandler implements AuthRequests {
		private AuthResponses responseChannel = null;
		private int state = 0;
		/**
		 * Holds the last challenge sent; Proof hashes it ahead of the peer's values.
		 */
		private short[] challenge = null;

		public ProofChannel(ReflectionFramework framework) {
			super(framework);
		}

		@Override
		public void Request(AuthEntry[] entries) throws MalformedParameterException, ChannelFailureException, MarshalException {
			if (!enabled) {
				// In disabled mode this side reports success at once and skips issuing a
				// challenge.
				responseChannel.Result((short) 0);
				updateState(Authenticator.this, 3, challengeChannel.state);
				return;
			}
			updateState(Authenticator.this, 2, challengeChannel.state);
			// Eight values in 0..255, kept so that Proof can recompute the expected HMAC.
			challenge = new short[8];
			fillRandom(challenge);
			responseChannel.Challenge(entries, challenge);
		}

		@Override
		public void Abort(short reason) {
			// An abort from the peer drops this side back to 0.
			updateState(Authenticator.this, 0, challengeChannel.state);
		}

		@Override
		public void __bindPeer(InterfaceHandler peer) {
			this.responseChannel = (AuthResponses) peer;
		}

		@Override
		public void Proof(short[] challenge, short[] result) throws ChannelFailureException, MarshalException {
			if (!enabled) {
				responseChannel.Result((short) 0);
				updateState(Authenticator.this, 3, challengeChannel.state);
				return;
			}
			if (this.state == 2) {
				// Sized for the 8 stored challenge values plus an 8-entry peer proof, so the
				// peer's array is expected to hold at most 8 entries.
				int[] source = new int[16];
				int ptr = 0;
				for (int i = 0; i < this.challenge.length; ++i)
					source[ptr++] = this.challenge[i];
				for (int i = 0; i < challenge.length; ++i)
					source[ptr++] = challenge[i];
				HmacDigest hmac = new HmacDigest();
				hmac.computeHmac(source, secret);
				short[] check = new short[10];
				// Only the first 10 digest bytes, read as unsigned values, form the expected
				// answer. Arrays.equals also requires result to have exactly 10 entries.
				hmac.extractDigest(check);
				if (Arrays.equals(check, result)) {
					responseChannel.Result((short) 0);
					updateState(Authenticator.this, 3, challengeChannel.state);
				} else {
					// Code 3 means the proof was rejected. Code 1 below means a proof arrived
					// while no challenge was outstanding.
					responseChannel.Result((short) 3);
					updateState(Authenticator.this, 0, challengeChannel.state);
				}
			} else {
				responseChannel.Result((short) 1);
				Authenticator.updateState(Authenticator.this, 0, Authenticator.this.challengeChannel.state);
			}
		}

		@Override
		public boolean __deactivateInterface() {
			updateState(Authenticator.this, 0, challengeChannel.state);
			state = 0;
			return true;
		}
	}

	/**
	 * This side asks to be authenticated and answers challenges. Its state is 1 after the request
	 * is sent, 2 after a proof is sent, and 3 once the peer reports code 0.
	 */
	public final class ChallengeChannel extends InterfaceHandler implements AuthResponses {
		private AuthRequests proofChannel = null;
		private int state = 0;

		public ChallengeChannel(ReflectionFramework framework) {
			super(framework);
		}

		@Override
		public void Result(short error) {
			// Codes 1 to 4 all reset this side to 0. Any other code is only ignored, and the state
			// stays as it was.
			switch (error) {
			case 0:
				LoggerRegistry.getLogger().v("AuthenticationHandler", "Authentication Success");
				updateState(Authenticator.this, proofHandler.state, 3);
				break;
			case 1:
				LoggerRegistry.getLogger().w("AuthenticationHandler", "Authentication Unexpected Message");
				updateState(Authenticator.this, proofHandler.state, 0);
				break;
			case 2:
				LoggerRegistry.getLogger().w("AuthenticationHandler", "Authentication Unknown identity");
				updateState(Authenticator.this, proofHandler.state, 0);
				break;
			case 3:
				LoggerRegistry.getLogger().w("AuthenticationHandler", "Authentication Rejected proof");
				updateState(Authenticator.this, proofHandler.state, 0);
				break;
			case 4:
				LoggerRegistry.getLogger().w("AuthenticationHandler", "Authentication Not Ready");
				updateState(Authenticator.this, proofHandler.state, 0);
				break;
			}
		}

		@Override
		public void Challenge(AuthEntry[] entries, short[] challenge) throws MalformedParameterException, ChannelFailureException, MarshalException {
			// Only a challenge that follows this side's own request is answered; otherwise the
			// peer is told to abort with reason 1.
			if (state == 1) {
				final int PROOF_SIZE = 8;
				short[] proof = new short[PROOF_SIZE];
				short[] result = new short[10];

				for (int i = 0; i < PROOF_SIZE; ++i)
					proof[i] = (short) random.nextInt(256);
				// The hash input is the peer's challenge followed by this side's fresh values, the
				// same order ProofChannel uses when it checks.
				int[] source = new int[challenge.length + proof.length];
				int ptr = 0;
				for (int i = 0; i < challenge.length; ++i)
					source[ptr++] = challenge[i];
				for (int i = 0; i < proof.length; ++i)
					source[ptr++] = proof[i];
				HmacDigest hmac = new HmacDigest();
				hmac.computeHmac(source, secret);
				hmac.extractDigest(result);
				updateState(Authenticator.this, proofHandler.state, 2);
				proofChannel.Proof(proof, result);
			} else {
				updateState(Authenticator.this, proofHandler.state, 0);
				proofChannel.Abort((short) 1);
			}
		}

		@Override
		public boolean __deactivateInterface() {
			updateState(Authenticator.this, proofHandler.state, 0);
			state = 0;
			return true;
		}

		@Override
		public boolean __activateInterface() {
			try {
				String[] tags;
				// An odd tag count throws RuntimeException, which the catch below does not handle,
				// so it escapes activation.
				if ((tags = getTags()).length % 2 != 0) {
					LoggerRegistry.getLogger().e("AuthenticationHandler", "Reflection config must have as many tags as it has values. Cannot authenticate");
					throw new RuntimeException();
				}
				if (state != 0) {
					LoggerRegistry.getLogger().w("AuthenticationHandler", "Why do we startup a second authentication?");
				}

				// Example: tags {a, 1, b, 2} give two entries, (a, 1) and (b, 2).
				int DATA_SIZE = getTags().length / 2;
				AuthEntry[] data = new AuthEntry[DATA_SIZE];
				for (int i = 0, ptr = 0; i < DATA_SIZE; ++i) {
					data[i] = new AuthEntry(getTags()[ptr++], getTags()[ptr++]);
				}
				updateState(Authenticator.this, proofHandler.state, 1);
				proofChannel.Request(data);
				return true;
			} catch (ErrorCodeException e) {
				return false;
			}
		}

		@Override
		public void __bindPeer(InterfaceHandler peer) {
			try {
				// A peer of any other type leaves proofChannel null.
				this.proofChannel = (AuthRequests) peer;
			} catch (ClassCastException e) {
				this.proofChannel = null;
			}
		}
	}

	// Stores both channel states and notifies the callback when the combined
	// "both authenticated" condition changes.
	private static void updateState(Authenticator auth, int newProofChannelState, int newChallengeChannelState) {
		// updatedState ends true when the combined condition is unchanged, and the callback fires
		// only on a change. Example: with proof at 3 and challenge at 2, setting challenge to 3
		// gives old false and new true, so onAuthenticationComplete runs.
		boolean updatedState = true;
		if (auth.callback != null) {
			// The old condition must be read before the fields below are overwritten.
			boolean oldState = (auth.proofHandler.state == 3) && (auth.challengeChannel.state == 3);
			boolean newState = (newProofChannelState == 3) && (newChallengeChannelState == 3);
			updatedState = !(oldState ^ newState);
			if (!updatedState) {
				if (newState)
					auth.callback.onAuthenticationComplete();
				else
					auth.callback.onAuthenticationLost();
			}
		}
		// Both fields are stored even when no callback is registered.
		auth.challengeChannel.state = newChallengeChannelState;
		auth.proofHandler.state = newProofChannelState;
	}

	private void fillRandom(short[] array) {
		for (int i = 0; i < array.length; ++i) {
			int temp = random.nextInt(256);
			array[i] = (short) (temp & 0xFF);
		}
	}

	/**
	 * Index 0 is the challenge side and 1 the proof side; any other index gives null.
	 */
	public final InterfaceHandler getHandler(int index) {
		switch (index) {
		case 0:
			return challengeChannel;
		case 1:
			return proofHandler;
		}
		return null;
	}

	private String[] getTags() {
		return tags;
	}

	/**
	 * Replaces any earlier callback; only changes after this call are reported.
	 */
	public void registerCallback(AuthenticationCallback callback) {
		this.callback = callback;
	}
}
