/*
 * Builds a report carrying the app's package name and a type-2 event holding the given value, then
 * hands the built report to a service connector and starts its connection. Before every setter
 * call the builder is made mutable, because a builder marked frozen must copy its message before
 * the message can change.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;

public final class EventReporter {
  public final Context context;
  public final Looper looper;

  public EventReporter(Context context, Looper looper) {
    this.context = context;
    this.looper = looper;
  }

  public final void submitEvent(String eventValue) {
    ProtoBuilder builder = ReportMessage.newBuilder();
    String packageName = this.context.getPackageName();
    if (builder.frozen) {
      builder.ensureMutable();
      builder.frozen = false;
    }
    ReportMessage.setPackageName((ReportMessage) builder.message, packageName);
    if (builder.frozen) {
      builder.ensureMutable();
      builder.frozen = false;
    }
    ReportMessage.applyDefaults((ReportMessage) builder.message);
    ProtoBuilder builder2 = EventMessage.newBuilder();
    if (builder2.frozen) {
      builder2.ensureMutable();
      builder2.frozen = false;
    }
    EventMessage.setValue((EventMessage) builder2.message, eventValue);
    if (builder2.frozen) {
      builder2.ensureMutable();
      builder2.frozen = false;
    }
    EventMessage.setType((EventMessage) builder2.message, 2);
    if (builder.frozen) {
      builder.ensureMutable();
      builder.frozen = false;
    }
    ReportMessage.setEvent((ReportMessage) builder.message, (EventMessage) builder2.build());
    // The connector starts at most once. Its closed flag is checked and set under its lock, which
    // stops a second call from connecting again.
    AdsServiceConnector connector = new AdsServiceConnector(this.context, this.looper, (ReportMessage) builder.build());
    synchronized (connector.lock) {
      if (!connector.closed) {
        connector.closed = true;
        connector.client.checkAvailabilityAndConnect();
      }
    }
  }
}
