// Stand-in for the pay module's PayConfig: only the type, which IPayService hands out and takes.
package sdk.pay.core.api.data.model;

public class PayConfig {
}
