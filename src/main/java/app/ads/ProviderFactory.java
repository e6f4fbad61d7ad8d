/*
 * The kind, fixed at construction, selects what get returns: an IntOption of 3, the string
 * "banner", a new EmptyConfig, or, for any other kind, the default scope after a null check.
 */
package app.ads;

import app.common.IntOption;

import java.util.Objects;

public final class ProviderFactory implements Provider {
  private final int kind;

  public ProviderFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return new IntOption(3);
      case 1:
        return "banner";
      case 2:
        return new EmptyConfig();
      default:
        Scope scope = Scopes.DEFAULT;
        Objects.requireNonNull(scope, "Cannot return null from a non-@Nullable @Provides method");
        return scope;
    }
  }
}
