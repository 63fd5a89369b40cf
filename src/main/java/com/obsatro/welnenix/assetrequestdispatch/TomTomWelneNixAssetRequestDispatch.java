/*
 * An empty class with no fields or methods.
 */
package com.obsatro.welnenix.assetrequestdispatch;

public class TomTomWelneNixAssetRequestDispatch {
}
