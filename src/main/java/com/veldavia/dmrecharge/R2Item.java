package com.veldavia.dmrecharge;

/**
 * A recharge row of RechargeTransactions; the same fields as Item.
 */
class R2Item extends Item {
}
