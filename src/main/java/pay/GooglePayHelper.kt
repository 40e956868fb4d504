/*
 * Drives an in-app purchase through the Google Play Billing client: connect, look up the product's
 * details, open the purchase screen, then consume the bought item and report to the callback. One
 * shared instance from getInstance keeps the client and the current order in mutable fields, and
 * the paying flag marks that a purchase is in progress. Each step checks that the client exists
 * and is ready. If it is not, the step creates or reconnects the client and returns, and the setup
 * listener restarts the chain by querying purchases and, while paying, product details.
 */
package pay

import collection.CollectionUtils

import android.app.Activity
import android.text.TextUtils

import cn.meldator.onelion.ui.MyApp

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class GooglePayHelper {

    private val TAG: String = "GooglePayHelper"

    /**
     * Stays null until initBillingClient builds it. disconnectBilling sets it back to null so that
     * the next call rebuilds it.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set by startPurchase and cleared by the failure, cancel and consume handlers. It blocks a
     * second startPurchase and decides whether reconnects and setup go on to a product lookup.
     */
    private var paying = false
    /**
     * The order number is also passed as the account id in the billing flow params.
     */
    private var orderNo: String?=null
    private var productId :String?= null
    private var callback: GooglePayCallback? = null
    /**
     * Held from startPurchase until launchPurchaseFlow, which requires it to be non-null.
     */
    private var activity : Activity?= null
    /**
     * A connection is started only for a client that exists and is not ready. In every other case
     * control goes straight to queryPurchases, which builds a missing client.
     */
    private fun connectBilling() {
        if (billingClient != null && !billingClient!!.isReady) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingServiceDisconnected() {
                    // A disconnect during a purchase triggers an immediate reconnect. Otherwise
                    // the connection is ended and the client dropped.
                    if (paying) connectBilling() else disconnectBilling()
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Querying purchases first lets items that were bought but not yet
                        // consumed get consumed.
                        queryPurchases()
                        if (paying)
                            querySkuDetails()
                    } else if (paying) {
                        paying = false
                        callback?.onGooglePayFailure(billingResult.debugMessage)
                    }
                }
            })
            return
        }
        queryPurchases()
    }
    //消耗
    private fun consumePurchase(purchase: Purchase) {
        if (billingClient == null || !billingClient!!.isReady) {
            // The purchase is not retried directly. After setup, queryPurchases finds it again if
            // it is still owned.
            connectBilling()
            return
        }
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient!!.consumeAsync(consumeParams) { billingResult, s ->  onConsumeResponse(billingResult, s) }
    }
    //查询
    fun queryPurchases() {
        if (billingClient == null) {
            initBillingClient()
            return
        }
        if (!billingClient!!.isReady) {
            connectBilling()
            return
        }
        // Only one-time INAPP products are queried.
        val queryParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        billingClient!!.queryPurchasesAsync(queryParams) { billingResult, list ->  onPurchaseHistoryResponse(billingResult,list) }

    }

    private fun initBillingClient() {
        if (billingClient == null) {
            // The client is built on the application object and sends purchase updates to
            // onPurchasesUpdated.
            billingClient = BillingClient.newBuilder(MyApp.getMyApp())
                .setListener { billingResult, list -> onPurchasesUpdated(billingResult,list) }
                .enablePendingPurchases()
                .build()
        }
        connectBilling()
    }

    private fun disconnectBilling() {
        if (billingClient != null && billingClient!!.isReady) billingClient!!.endConnection()
        billingClient = null
    }

    private fun querySkuDetails() {
        if (billingClient == null) {
            // Without a client, a lookup is restarted only while a purchase is in progress.
            if (paying) initBillingClient()
            return
        }
        if (!billingClient!!.isReady) {
            connectBilling()
            return
        }
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setSkusList(CollectionUtils.singletonList(productId))
            .setType(BillingClient.ProductType.INAPP)

            .build()
        billingClient!!.querySkuDetailsAsync(skuDetailsParams) { billingResult, list ->
            onSkuDetailsResponse(billingResult,list)
        }
    }
    private  fun launchPurchaseFlow(accountId: String, skuDetails: SkuDetails) {
        if (billingClient == null) {
            if (paying) initBillingClient()
            return
        }
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .setObfuscatedAccountId(accountId)
            .build()
        // Readiness is not checked here. launchBillingFlow only opens the screen, and the user's
        // outcome arrives later in onPurchasesUpdated.
        val responseCode = billingClient!!.launchBillingFlow(activity!!, billingFlowParams).responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            paying = false
            if (callback != null) callback!!.onGooglePayFailure("Launch billing flow failed: $responseCode")

        }
    }

    // ========================================对外调用====================================================

    fun startPurchase(activity: Activity,orderNo: String, productId : String, callback: GooglePayCallback) {
        // Ignoring repeat calls keeps the running order's fields from being overwritten.
        if (paying) return
        this.activity = activity
        this.orderNo=orderNo
        this.productId = productId
        this.callback = callback
        this.paying = true
        if (billingClient == null) {
            // Because paying is already true, the setup listener issues the product lookup once
            // connected.
            initBillingClient()
            return
        }
        // Each query reconnects the client itself if it is not ready.
        queryPurchases()
        querySkuDetails()

    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so only one instance is created across
         * threads.
         */
        private val instanceLazy: Lazy<GooglePayHelper> = lazy {
            createInstance()
        }

        private fun createInstance(): GooglePayHelper {
            return GooglePayHelper()
        }

        fun getInstance(): GooglePayHelper {
            return instanceLazy.value
        }
    }

    private  fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        paying = false
        callback?.onGooglePaySuccess()
    }

    /**
     *
     * 谷歌支付  支付成功 消耗
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only the first purchase in the list is handled.
                if (list!=null&&list.isNotEmpty())handlePurchase(list[0])
            }


            BillingClient.BillingResponseCode.USER_CANCELED -> {
                paying = false
                callback?.onGooglePayCancel()
            }
             else -> {
                 paying = false
                 callback?.onGooglePayFailure(billingResult.debugMessage)
             }
        }
    }
        private  fun onPurchaseHistoryResponse(billingResult: BillingResult,list: List<Purchase>) {
            if (list.isNotEmpty()) {
                for (purchase in list) {
                    // Every purchased item found is consumed, whether or not it matches the
                    // current order.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        consumePurchase(purchase)
                    }
                }
                return
            }
        }
    private  fun onSkuDetailsResponse(billingResult: BillingResult,list: List<SkuDetails>?) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if(list==null||list.isEmpty()){
                    paying = false
                    if (callback != null)   callback?.onGooglePayFailure("No product details found")
                    return
                }
                if (!TextUtils.isEmpty(orderNo)) {
                    // TextUtils.isEmpty has already rejected null, so this return only narrows the
                    // nullable type.
                    val orderNo = orderNo ?: return
                    launchPurchaseFlow(orderNo, list[0])
                } else {
                    paying = false
                    if (callback != null)  callback?.onGooglePayFailure("Order number is empty") 
                }
            } else {
                paying = false
                if (callback != null) callback?.onGooglePayFailure("Query failed: ${billingResult.debugMessage}")
            }
        }
    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases are not consumed here; a later queryPurchases picks them up once they
        // reach PURCHASED.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) consumePurchase(purchase)
    }
}
