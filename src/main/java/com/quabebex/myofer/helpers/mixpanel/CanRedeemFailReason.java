/*
 * Enumerates the reasons a redeem check can fail; the constants carry no data beyond their names
 * and order.
 */
package com.quabebex.myofer.helpers.mixpanel;

public enum CanRedeemFailReason {
    NoLicencePlate,
    NotInParking,
    AlreadyPayed,
    NoIdentityNumber,
    InvalidMall,
    UserInBlackList,
    AlreadyRedeemedJoinSale,
    AlreadyRedeemedPresentSale,
    AlreadyRedeenedLeadSale,
    UpgradeVersion,
    IsActiveSale,
    SaleLimit,
    RedisTimeout

}
