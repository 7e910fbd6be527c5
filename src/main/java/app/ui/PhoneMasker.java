package app.ui;

/** Hides the middle of a phone number: 13812341234 becomes 138****1234. */
public class PhoneMasker {

    public static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
