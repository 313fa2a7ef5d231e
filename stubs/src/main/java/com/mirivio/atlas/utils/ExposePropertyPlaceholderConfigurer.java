// Stand-in for the Atlas property placeholder configurer: a Spring PropertyPlaceholderConfigurer that also
// exposes the properties it resolved (getResolvedProps()).
package com.mirivio.atlas.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.util.PropertyPlaceholderHelper;

public class ExposePropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {

    private Map<String, String> resolvedProps = Collections.emptyMap();

    private int systemPropertiesMode = SYSTEM_PROPERTIES_MODE_FALLBACK;

    @Override
    public void setSystemPropertiesMode(int systemPropertiesMode) {
        super.setSystemPropertiesMode(systemPropertiesMode);
        this.systemPropertiesMode = systemPropertiesMode;
    }

    @Override
    public void setSystemPropertiesModeName(String constantName) throws IllegalArgumentException {
        super.setSystemPropertiesModeName(constantName);
        this.systemPropertiesMode = constantName.equals("SYSTEM_PROPERTIES_MODE_OVERRIDE")
                ? SYSTEM_PROPERTIES_MODE_OVERRIDE : constantName.equals("SYSTEM_PROPERTIES_MODE_NEVER")
                ? SYSTEM_PROPERTIES_MODE_NEVER : SYSTEM_PROPERTIES_MODE_FALLBACK;
    }

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props)
            throws BeansException {
        super.processProperties(beanFactory, props);
        // Unlike Spring's own resolution for bean values, a placeholder these properties lack
        // stays as written here, where Spring by default fails. FALLBACK never consults system
        // properties here; OVERRIDE swaps in a system property only for keys the file defines.
        PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper(placeholderPrefix, placeholderSuffix,
                valueSeparator, true);
        // a system property of the same name wins when the mode says so, as it does for ${...} placeholders
        Properties effective = new Properties();
        for (String key : props.stringPropertyNames()) {
            String value = props.getProperty(key);
            if (systemPropertiesMode == SYSTEM_PROPERTIES_MODE_OVERRIDE && System.getProperty(key) != null) {
                value = System.getProperty(key);
            }
            effective.setProperty(key, value);
        }
        Map<String, String> resolved = new HashMap<String, String>();
        for (String key : effective.stringPropertyNames()) {
            resolved.put(key, helper.replacePlaceholders(effective.getProperty(key), effective));
        }
        resolvedProps = Collections.unmodifiableMap(resolved);
    }

    /** The properties after placeholder resolution, by key. */
    public Map<String, String> getResolvedProps() {
        return resolvedProps;
    }
}
