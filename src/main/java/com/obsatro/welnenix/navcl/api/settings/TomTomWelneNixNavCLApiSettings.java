package com.obsatro.welnenix.navcl.api.settings;

/**
* Terminology related to {@link com.obsatro.welnenix.navcl.api.settings} package
*
* Java API to access and modify NavCL definitions related to settings.
*/
@SuppressWarnings({"javadoc", "checkstyle:publicCount", "checkstyle:finalParameters", "checkstyle:FinalClass", "checkstyle:HideUtilityClassConstructor"})
public class TomTomWelneNixNavCLApiSettings {}
