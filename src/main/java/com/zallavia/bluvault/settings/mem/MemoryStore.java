package com.zallavia.bluvault.settings.mem;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;

/**
 * Process-wide key/value store kept in static state. Every public method that touches the map is
 * synchronized on the class, so reads, writes and flushes never interleave.
 */
public class MemoryStore {

    /**
     * Stays null until the first add or delete, so get() treats a null map as empty.
     */
    private static HashMap<String, Object> mem;

    /**
     * Daemon timer, so pending expiries never keep the JVM alive. One thread runs every scheduled
     * task in turn.
     */
    private static Timer timer = new Timer(true);

    /**
     * The constructor.
     */
    private MemoryStore() {

    }

    /**
     * Method adds the memory value to memory without a timeout.
     * 
     * @param key
     * @param obj
     * @return
     */
    public static String add(String key, Object obj) {

        // A timeout of zero schedules nothing, so the entry lives until it is deleted or erased.
        return add(key, obj, 0);

    }

    /**
     * Method adds the memory value to memory with the User specified key and
     * this key will live for the time specified as timeout.
     * 
     * @param key
     * @param obj
     * @param timeout
     * @return
     */
    public static synchronized String add(String key, Object obj, long timeout) {

        // add is the only path that builds the map via erase().
        if (mem == null) {
            erase();
        }

        // A null or empty key is replaced by a generated one. Callers must keep the returned key,
        // not the one they passed in.
        if (StringUtils.isEmpty(key)) {
            key = generate(16);
        }

        // An existing entry is never overwritten. Adding under "a" twice returns "a", then a
        // generated key.
        while (mem.containsKey(key)) {
            key = generate(16); // regenerate if exists
        }// End of while

        mem.put(key, obj);

        /*
         * If a timeout is specified then schedule a timer task else Treat this
         * memory as permanent memory.
         */
        if (timeout > 0) {

            /*
             * If timeout is specified then the shared timer thread keeps an eye
             * on this record till the timeout expires.
             */
            timer.schedule(new TimeoutMemoryStore(key), timeout);
        }

        return key;

    }

    /**
     * This method returns a Object identified by its key, if a record does not
     * exists NULL is returned else the corresponding object is returned.
     * 
     * @param key
     * @return Object
     */
    public static synchronized Object get(String key) {

        if (mem == null) {
            return null;
        }

        if (mem.containsKey(key)) {
            return (mem.get(key));
        }

        return null;

    }

    /**
     * This method deletes a record from memory, if the record does not exists
     * in long-memory then FALSE is returned else TRUE is returned.
     * 
     * @param key
     * @return
     */
    public static synchronized boolean delete(String key) {

        if (mem == null) {
            mem = new HashMap<String, Object>();
            return true;
        }

        if (mem.containsKey(key)) {
            mem.remove(key);
            return true;
        }

        return false;
    }

    /**
     * This method flushes the memory, so that all records from the memory are
     * destroyed.
     */
    public static synchronized void erase() {
        mem = new HashMap<String, Object>();
    }

    /**
     * Builds a string of the requested length from the 62 letters and digits below.
     */
    private static String generate(int length) {

        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        int charLength = chars.length();
        StringBuilder pass = new StringBuilder("");

        for (int x = 0; x < length; x++) {

            Random r = new Random();

            int i = r.nextInt(charLength);
            pass.append(Character.toString(chars.charAt(i)));
        }

        return pass.toString();

    }

}
