/* Stand-in for the Facebook Android SDK (sign-in service, not served here): only the members the app calls. */
package com.facebook;

/** The answer of a graph request; the app reads only the JSON object handed beside it. */
public class GraphResponse {
}
