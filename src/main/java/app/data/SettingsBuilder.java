/*
 * Builder over a Settings message that starts from Settings.getDefaultInstance() in both
 * constructors. Each getter casts the message held by the base class to Settings and returns the
 * matching field. setName calls ensureMutable before writing through the static Settings.setName,
 * and returns the builder so calls can be chained.
 */
package app.data;

import app.sync.ConstructorMarker;

public final class SettingsBuilder extends GeneratedBuilder implements MessageView {
    public SettingsBuilder() {
        super(Settings.getDefaultInstance());
    }

    // The marker argument is not used.
    public SettingsBuilder(ConstructorMarker marker) {
        super(Settings.getDefaultInstance());
    }

    public final int getCount() {
        // Every getter reads the held message at call time, so each value reflects any setName
        // call made earlier on this builder.
        Settings settings = (Settings) message;
        return settings.getCount();
    }

    public final SettingsBuilder setName(String name) {
        // Must come before the write, because the builder was created from the shared default
        // instance rather than from a fresh message.
        ensureMutable();
        Settings.setName((Settings) message, name);
        return this;
    }

    public final String getName() {
        Settings settings = (Settings) message;
        return settings.getName();
    }

    public final boolean isEnabled() {
        Settings settings = (Settings) message;
        return settings.isEnabled();
    }

    public final boolean isVisible() {
        Settings settings = (Settings) message;
        return settings.isVisible();
    }

    public final boolean isLocked() {
        Settings settings = (Settings) message;
        return settings.isLocked();
    }

    public final boolean isActive() {
        Settings settings = (Settings) message;
        return settings.isActive();
    }

    public final boolean isReady() {
        Settings settings = (Settings) message;
        return settings.isReady();
    }
}
