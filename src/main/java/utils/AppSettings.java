package utils;

/**
 * The app's settings object that UserLastMessageHitActivity keeps a field of. Nothing in the app
 * reads a setting from it, so it holds none.
 */
public class AppSettings {
}
