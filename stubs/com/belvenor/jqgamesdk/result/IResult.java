/*
 * Stand-in for the JqGame SDK's result callback; the SDK is not rebuilt here.
 */
package com.belvenor.jqgamesdk.result;

public interface IResult<T> {
	void onSuccess(T result);

	void onFail(String failMsg);
}
