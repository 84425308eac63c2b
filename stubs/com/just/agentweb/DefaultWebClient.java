// Stand-in for the AgentWeb library (see AgentWeb).
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
