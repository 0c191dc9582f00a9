// Stand-in for the NIM IM SDK (com.netease.nimlib): in-process, state kept in standin.ImBackend; called members only.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Private server addresses; the stand-in has no servers, so nothing reads it. */
public class ServerAddresses implements Serializable {
}
