// Stand-in for an Analytics measurement SDK internal (binds a value into a scope): only the members the app's files call.
package eval;

import app.fragments.ThreeButtonBinding;

public interface ScopeBinder {
    ThreeButtonBinding attach(Expression value);
}
