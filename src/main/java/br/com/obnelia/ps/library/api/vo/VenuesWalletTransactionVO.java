/*
 * An empty Serializable value type with no fields or methods.
 */
package br.com.obnelia.ps.library.api.vo;

import java.io.Serializable;

public class VenuesWalletTransactionVO implements Serializable {
}
