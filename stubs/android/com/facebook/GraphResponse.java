// Stand-in for the Facebook SDK (sign-in and share services, not rebuilt): the answer of a graph call.
package com.facebook;

public class GraphResponse {
}
