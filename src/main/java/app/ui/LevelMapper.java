/*
 * Maps the exact lowercase keys "ma1" to "ma5" onto "l1" to "l5"; any other string gives an empty
 * string, and null throws from the switch.
 */
package app.ui;

public class LevelMapper {
    public static String prefix = "MA";
    public static String mapLevel(String ma) {
        switch (ma){
            case "ma1":
                return "l1";
            case "ma2":
                return "l2";
            case "ma3":
                return "l3";
            case "ma4":
                return "l4";
            case "ma5":
                return "l5";
            default:
                break;
        }
        return "";
    }

}
