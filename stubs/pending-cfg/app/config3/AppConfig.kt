// TEMPORARY (branch wt-firebase only, see README.md here): the cfg helper writes the real class.
package app.config3

class AppConfig(val dataVersion: Int, val options: RemoteConfigData, val remoteConfig: RemoteConfig,
                val versionCode: Int = 1, val versionName: String = "1.0")

class RemoteConfigData

interface RemoteConfig {
    val dataVersion: Int
}
