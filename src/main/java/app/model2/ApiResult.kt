/*
 * Holds the decoded body of server replies as one flat data class, with Gson filling each property
 * from the JSON key named in its SerializedName annotation. A single type serves many reply
 * shapes: status code and message, user profile, font, sticker, template and store lists,
 * payment-order fields, membership state, invitation and reward paging, and coupons. Callers read
 * only the properties their request fills, and any key a reply omits stays null. Several JSON keys
 * differ from their property names, so renaming a property is harmless but editing an annotation
 * string breaks decoding of that field.
 */
package app.model2

import com.telmetor.api.model.Font
import com.telmetor.api.model.Sticker
import com.google.gson.annotations.SerializedName

/**
 * Every parameter is a nullable var defaulting to null, so Kotlin also generates a no-argument
 * constructor. Gson can then create the object and overwrite only the keys present. The JSON key
 * "package" maps to packageX because package is a Kotlin keyword. Gson decodes name, typed Any?,
 * into whatever JSON value arrives, such as a String, a Double for numbers, or a map for objects,
 * so readers must check its type. The deprecated vip flag points callers to expirationTime, and
 * lifelong is a separate flag. Reward and Coupon use fully qualified names, so imports cannot pick
 * another type.
 */
data class ApiResult(
    /**
     * app
     */
    @SerializedName("app")
    var app: App? = null,
    /**
     * avatar
     */
    @SerializedName("avatar")
    var avatar: String? = null,
    /**
     * code
     */
    @SerializedName("code")
    var code: Int? = null,
    /**
     * drawData
     */
    @SerializedName("drawDataList")
    var drawDataList: List<EffectModel>? = null,
    /**
     * font_list
     */
    @SerializedName("font_list")
    var fontList: List<Font>? = null,
    /**
     * message
     */
    @SerializedName("message")
    var message: String? = null,
    /**
     * name
     */
    @SerializedName("name")
    var name: Any? = null,
    /**
     * nickname
     */
    @SerializedName("nickname")
    var nickname: String? = null,
    /**
     * userID
     */
    @SerializedName("userID")
    var userID: String? = null,
    /**
     * sticker
     */
    @SerializedName("sticker_list")
    var stickerList: List<Sticker>? = null,
    /**
     * store
     */
    @SerializedName("store")
    var store: List<StoreItem>? = null,
    /**
     * templateList
     */
    @SerializedName("textEffectTemplateList")
    var textEffectTemplateList: List<TemplateModel>? = null,
    /**
     * appID
     */
    @SerializedName("appID")
    var appId: String? = null,
    /**
     * nonceStr
     */
    @SerializedName("nonceStr")
    var nonceStr: String? = null,
    /**
     * `package`
     */
    @SerializedName("package")
    var packageX: String? = null,
    /**
     * partnerID
     */
    @SerializedName("partnerID")
    var partnerId: String? = null,
    /**
     * prepayID
     */
    @SerializedName("prepayID")
    var prepayId: String? = null,
    /**
     * sign
     */
    @SerializedName("sign")
    var sign: String? = null,
    /**
     * timestamp
     */
    @SerializedName("timestamp")
    var timestamp: String? = null,
    /**
     * 是否是会员
     */
    @SerializedName("vip")
    @Deprecated("根据过期时间判断vip")
    var vip: Boolean? = null,
    /**
     * 会员过期时间
     */
    @SerializedName("expirationTime")
    var expirationTime: Long? = null,
    /**
     * 永久会员
     */
    @SerializedName("lifelong")
    var lifelong: Boolean? = null,
    /**
     * config
     */
    @SerializedName("config")
    var config: Config? = null,
    /**
     * 是否被邀请注册过
     */
    @SerializedName("hasBeenInvited")
    var hasBeenInvited: Boolean? = null,
    /**
     * 我的邀请码
     */
    @SerializedName("invitationCode")
    var invitationCode: String? = null,
    /**
     * 是否输入过邀请码
     */
    @SerializedName("inviterInvitationCode")
    var inviterInvitationCode: String? = null,
    /**
     * invitedRewardDays
     */
    @SerializedName("invitedRewardDays")
    var invitedRewardDays: Int? = null,
    /**
     * 奖励记录
     */
    @SerializedName("invitedRewards")
    var invitedRewards: List<InvitedReward>? = null,
    /**
     * 受邀人数
     */
    @SerializedName("invitedUsersNumber")
    var invitedUsersNumber: Int? = null,
    /**
     * 邀请记录最大的页码
     */
    @SerializedName("maxPageIndex")
    var maxPageIndex: Int? = null,
    /**
     * 下一页为
     */
    @SerializedName("nextPageIndex")
    var nextPageIndex: Int? = null,
    /**
     * 可用优惠券天数
     */
    @SerializedName("availableDays")
    var availableDays: Int? = null,
    /**
     * 被邀请人数量
     */
    @SerializedName("invitedCount")
    var invitedCount: Int? = null,
    @SerializedName("inviterShareCode")
    var inviterShareCode: String? = null,
    /**
     * 已获得的奖励时长
     */
    @SerializedName("rewardedDays")
    var rewardedDays: Int? = null,
    @SerializedName("rewards")
    var rewards: List<app.model2.Reward>? = null,
    /**
     * 优惠券的兑换码
     */
    @SerializedName("shareCode")
    var shareCode: String? = null,
    /**
     * 优惠券
     */
    @SerializedName("couponList")
    var couponList: List<app.model2.Coupon>? = null,
    /**
     * 是否付费用户
     */
    @SerializedName("paid")
    var paid: Boolean? = null,
    /**
     * 是否内测用户
     */
    @SerializedName("tester")
    var tester: Boolean? = null,
    /**
     * 兑换优惠券码
     */
    @SerializedName("couponCode")
    var couponCode: String? = null
)
