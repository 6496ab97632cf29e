package whats.app.chat.tracker.online;

public final class BuildConfig {
    public static final String APPLICATION_ID = "whats.app.chat.tracker.online";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 5;
    public static final String VERSION_NAME = "1.0.2";
}
