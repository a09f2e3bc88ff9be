/*
 * Holds the short key strings used for tracked event fields. The fields are public, static and not
 * final, so any code can reassign a key at runtime, and every later read of that field sees the
 * new value.
 */
package tracking.json;

public class EventKeys {
    public static String keySr = "sr";
    public static String keyPr = "pr";
    public static String keyHd = "hd";
    public static String keyBr = "br";
    public static String keySt = "st";
    public static String keyDe = "de";
    public static String keyIk = "ik";
    public static String keyMo = "mo";
    public static String keyHo = "ho";
    public static String keyDt = "dt";
    public static String keyAb = "ab";
    public static String keyEx = "ex";
    public static String keyAbi = "abi";
    public static String keyAbl = "abl";
    public static String keyVm = "vm";
    public static String keyAd = "ad";
    public static String keyEmA = "emA";
    public static String keyEmJ = "emJ";
    public static String keyMa = "ma";
    public static String keyRo = "ro";
    public static String keyBt = "bt";
    public static String keyHit = "hit";
    public static String keyU = "u";
    public static String keyAbf = "abf";
    public static String keyProbe = "probe";
}
