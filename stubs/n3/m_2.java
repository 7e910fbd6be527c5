// Stands in for the chart library fork's concrete CombinedData (obfuscated n3.m_2).
package n3;

public class m_2 extends l_2 {
}
