package app.balance;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import data.TickModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderContextTest {

    private static OrderContext buyContext(int digits) {
        TickModel symbol = new TickModel();
        symbol.putInt("Digits_", digits);
        OrderContext context = new OrderContext();
        context.applyTickLimits(symbol);
        context.orderType = 1;
        return context;
    }

    /**
     * The symbol's digits set the pip the stop-loss inputs convert with: ten price steps for a
     * five-digit quote, so 20 points below 1.23450 is 1.23250 and back; one step for a one-decimal
     * quote (20 points below 7500.0 is 7498.0).
     */
    @Test
    public void stopPointsConvertWithThePipOfTheSymbolDigits() {
        OrderContext forex = buyContext(5);
        assertEquals("1.23250", PriceCalculator.stopLossToPrice("20", forex, "1.23450"));
        assertEquals("20.0", PriceCalculator.stopLossToPoints("1.23250", forex, "1.23450"));

        OrderContext index = buyContext(1);
        assertEquals("7498.0", PriceCalculator.stopLossToPrice("20", index, "7500.0"));
    }
}
