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

    @Override
    protected void processProperties(ConfigurableListableBeanFactory beanFactory, Properties props)
            throws BeansException {
        super.processProperties(beanFactory, props);
        PropertyPlaceholderHelper helper = new PropertyPlaceholderHelper(placeholderPrefix, placeholderSuffix,
                valueSeparator, true);
        Map<String, String> resolved = new HashMap<String, String>();
        for (String key : props.stringPropertyNames()) {
            resolved.put(key, helper.replacePlaceholders(props.getProperty(key), props));
        }
        resolvedProps = Collections.unmodifiableMap(resolved);
    }

    /** The properties after placeholder resolution, by key. */
    public Map<String, String> getResolvedProps() {
        return resolvedProps;
    }
}
