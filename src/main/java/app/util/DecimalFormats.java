package app.util;


public class DecimalFormats  {
}
