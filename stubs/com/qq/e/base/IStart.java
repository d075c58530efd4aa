// Stand-in for the ad SDK's marker interface com.qq.e.base.IStart (the SDK is not served);
// the game activity only implements it.
package com.qq.e.base;

public interface IStart {
}
