package in.evdaria.chestempty;

import com.telderix.mbapi.MbapiPlugin;
import com.telderix.mbapi.storage.SerializationStrategy;
import com.telderix.mbapi.util.ConfigurationContext;

/**
 * The ChestEmpty plugin's main class, named in plugin.yml.
 */
public class ChestEmpty extends MbapiPlugin {

    // Kept for the plugin's commands and info managers
    private ConfigurationContext configurationContext;

    @Override
    public void onEnable() {
        configurationContext = new ConfigurationContext(this, SerializationStrategy.MULTIGSON);
    }
}
