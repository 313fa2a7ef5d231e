// Stand-in for the Atlas case-management host: the data its stand-in services answer from, read once from
// atlas-data.properties on the classpath (cases, subjects, teams, tasks, users and masters).
package com.mirivio.atlas.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import com.mirivio.atlas.exception.CMSException;
import com.mirivio.atlas.vo.TeamDetails;

public final class AtlasData {

    public static final String RESOURCE = "atlas-data.properties";

    private static final Properties DATA = load();

    private AtlasData() {
    }

    private static Properties load() {
        Properties props = new Properties();
        InputStream in = AtlasData.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " not found on the classpath");
        }
        try {
            try {
                props.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        return props;
    }

    /** The trimmed value of key, or null when it is absent or empty. */
    public static String get(String key) {
        String value = DATA.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return value.trim();
    }

    /** The value of key; CMSException naming what is missing when absent. */
    public static String require(String key, String what) throws CMSException {
        String value = get(key);
        if (value == null) {
            throw new CMSException(what + " not found (" + key + ")");
        }
        return value;
    }

    /** All keys of the data file. */
    public static Set<String> keys() {
        return DATA.stringPropertyNames();
    }

    /** The comma-separated value of key as a list; empty when absent. */
    public static List<String> list(String key) {
        String value = get(key);
        if (value == null) {
            return Collections.emptyList();
        }
        List<String> items = new ArrayList<String>();
        for (String item : value.split(",")) {
            if (item.trim().length() > 0) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /** Appends item to the comma-separated list of key, as Atlas does when the case changes (once only). */
    public static synchronized void add(String key, String item) {
        List<String> items = new ArrayList<String>(list(key));
        if (!items.contains(item)) {
            items.add(item);
            StringBuilder csv = new StringBuilder();
            for (String each : items) {
                csv.append(csv.length() > 0 ? "," : "").append(each);
            }
            DATA.setProperty(key, csv.toString());
        }
    }

    /** Checks that crn is one of the listed cases. */
    public static void checkCase(String crn) throws CMSException {
        if (crn == null || !list("cases").contains(crn)) {
            throw new CMSException("Case not found: " + crn);
        }
    }

    /** Checks that userId is one of the listed users. */
    public static boolean isUser(String userId) {
        return userId != null && list("users").contains(userId);
    }

    /** Checks that pid is one of the listed tasks. */
    public static void checkTask(long pid) throws CMSException {
        if (!list("tasks").contains(String.valueOf(pid))) {
            throw new CMSException("Process instance not found: " + pid);
        }
    }

    /** A team from its "name#id" form; an empty TeamDetails for null. */
    public static TeamDetails team(String nameAndId) throws CMSException {
        TeamDetails team = new TeamDetails();
        if (nameAndId != null) {
            int hash = nameAndId.lastIndexOf('#');
            try {
                team.setTeamId(Integer.parseInt(nameAndId.substring(hash + 1).trim()));
            } catch (RuntimeException e) {
                throw new CMSException("Team not in the form name#id: " + nameAndId);
            }
            team.setTeamName(nameAndId.substring(0, hash).trim());
        }
        return team;
    }
}
