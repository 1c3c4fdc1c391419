// Stand-in for IronSource's command callback: told the result of a command sent to its web controller.
package com.ironsource.sdk.j;

public interface e {
}
