/*
 * Static constants for Pay: an app id for SDK init and requests, a private key for order signing,
 * a public key for checking results and a notify URL.
 */
package com.evnorix;

public class PayConfig {
    public static final String appid = "YOUR_APP_ID";
    public static final String privateKey = "YOUR_PRIVATE_KEY";
    public static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtk+2CHoemBAWTDrP55IVTMVEzukLyyiY9M7phUFw8J6Z+cXB3b6JRNp4iHkCZgpRpSU4pxNI0CANqi4Sy7RRW0g8CAoQhn2CuTirfLWnbB8/FKPlxZxoUdj/1P2A9fJVmkWQwRDcqtQFU69c95RldeSr/8qHfY6RS38g/PGQaPQIDAQAB";
    public static final String notifyurl = "";
}
