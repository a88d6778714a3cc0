package zty.sdk.game;

/**
 * Request paths start with "/" and are appended unchanged, e.g. SERVER_URL + "/login".
 */
public class Constants {

    /** The SDK server's address; GameSDK.init sets it from the game's settings (server_url). */
    public static String SERVER_URL;
}
