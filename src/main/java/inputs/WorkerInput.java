/*
 * Input whose config carries the app bundle path, which stays null until assigned.
 */
package inputs;

public final class WorkerInput {
    public final Config config = new Config();

    public static final class Config {
        public String appBundlePath;
    }
}
