// Stand-in for a Huawei AGConnect internal (config reader): only the members the app's files call.
package configuration;

public interface ConfigReader {
    String getString(String path, String defaultValue);
}
