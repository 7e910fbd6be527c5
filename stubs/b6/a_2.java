// Stands in for the chart library fork's StickDataProvider (obfuscated b6.a_2).
package b6;

public interface a_2 {
    n3.w_2 getStickData();
}
