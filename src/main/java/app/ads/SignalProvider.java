/*
 * Supplies signals as a SeriesViewModel through a single getter.
 */
package app.ads;

public interface SignalProvider {
  SeriesViewModel getSignals();
}
