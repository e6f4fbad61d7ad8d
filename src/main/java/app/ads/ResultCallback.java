/*
 * Callback that receives a typed result together with its accompanying ResultInfo.
 */
package app.ads;

public interface ResultCallback<T> {
  void onResult(T result, ResultInfo resultContribution);
}
