/*
 * Declares, as a Retrofit interface, the HTTP calls the app makes to its backend, each path being
 * relative to the base URL of the Retrofit instance that creates the implementation. Retrofit
 * generates the implementation at runtime, and calling a method only builds a Call: nothing is
 * sent until the caller runs execute() or enqueue(), and each Call can run once. Methods marked
 * FormUrlEncoded send their Field arguments as a form body, while methods taking a Body argument
 * hand that object to the configured converter. Most calls identify a signed-in user through a
 * Token header, and every route under verify/ takes a Secret header instead, sometimes joined by
 * Client and Device headers.
 */
package es.welreria.farmaciareig_ecomm.Api;

import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.JSONReq.MBWayReq;
import es.welreria.farmaciareig_ecomm.Api.pojo.AddRecept.AddRecept;
import es.welreria.farmaciareig_ecomm.Api.pojo.Blog.Blogs;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckCampaignsProducts.CheckCampaignsProducts;
import es.welreria.farmaciareig_ecomm.Api.pojo.CheckUserData.CheckUserData;
import es.welreria.farmaciareig_ecomm.Api.pojo.Coupons.Coupon;
import es.welreria.farmaciareig_ecomm.Api.pojo.Coupons.CouponReq;
import es.welreria.farmaciareig_ecomm.Api.pojo.CreateOrder.CreateOrder;
import es.welreria.farmaciareig_ecomm.Api.pojo.EmailPasswordUpdated.EmailPasswordUpdated;
import es.welreria.farmaciareig_ecomm.Api.pojo.FiltersByFamily.FiltersByFamily;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetAllNotifications.GetAllNotifications;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetAppData.GetAppData;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetAppFilters.GetAppFilters;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetEvents.GetEvents;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetNewsCampaigns.GetNewsCampaigns;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrderProducts.OrderProductsList;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders.OrderList;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductId.GetProductId;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsListFilter.GetProductsListFilter;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetProductsRecept.GetProductsRecept;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetReceps.GetReceps;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetServices.GetServices;
import es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin.LoginEmail;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsValueInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementsType;
import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.MeasurementsValue;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Authenticate;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandFamSubFrag.BrandFamSubFragList;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.FirebaseTokenUpdt;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.Logout;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef.MBRefObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef.MBRefResponse;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MessageObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NewsServicesInfo;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.NotifReq;
import es.welreria.farmaciareig_ecomm.Api.pojo.SetRequestAlertProduct.SetRequestAlertProduct;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdatePaypal.UpdatePaypal;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdateRequest.UpdateRequest;
import es.welreria.farmaciareig_ecomm.Api.pojo.UpdateUser.UpdateUser;
import es.welreria.farmaciareig_ecomm.Api.pojo.checkProducts.CheckProductsList;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.CancelEvent;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.ChangeNewCity;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.ChangeNewMobilePhone;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.ChangeNewPassword;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.DeleteRequest;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters.GetProductsBrands;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters.GetProductsColors;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters.GetProductsFamilies;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Filters.GetProductsSizes;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.GetAppVersion;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.GetEnterprisesData;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.GetListId;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.GetProductsRequest;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.GetUserList;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.LogoutAccount;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.RecoverThePassword;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.RegisterAccount;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.RegisterEvent;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.ResendVerification;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.SendFirebaseToken;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.SendUserList;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Order.TheMessage;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Payment.AddOrder;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Payment.CheckOrder;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Campaigns.PromotionsList;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Products.ProductsList;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Products.ProductsListFiltered;
import es.welreria.farmaciareig_ecomm.Api.pojo.old.Store.Products.ProductsVariationList;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object.SendProductsJson;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object.CreateOrderObject;
import es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.JsonObject.RequestUpdateObject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Each method returns a Call typed with the expected reply, and on a successful status the
 * converter turns the body into that type. Methods typed with okhttp3 ResponseBody get the raw
 * bytes instead, which the caller must read and close. A Header argument passed as null makes
 * Retrofit leave that header out, and a null Field value is left out of the form body.
 */
public interface ApiService {

    /**
     * Form fields go out under the names in the annotations, not the Java parameter names, so
     * email carries the login argument and locality carries city. sex is a primitive int and so is
     * always sent, as decimal text such as "0", while a null String argument drops only its own
     * field.
     */
    @FormUrlEncoded
    @POST("updateUser")
    Call<UpdateUser> updateUser(@Header("Token") String Token,
                                       @Field("email") String login,
                                       @Field("avatar") String avatar,
                                       @Field("name") String name,
                                       @Field("locality") String city,
                                       @Field("mobilePhone") String mobile,
                                       @Field("taxNumber") String taxNumber,
                                       @Field("sex") int sexZero);

    /**
     * Posts the Authenticate object as the body. The same route is also declared by
     * getUserLoginCode, getUserLoginCard and getUserLoginNif, which differ only in their Java
     * names, so any difference between those logins lies in how the caller fills Authenticate.
     */
    @POST("authenticate")
    Call<LoginEmail> getUserLogin(@Body Authenticate authenticate);

    /**
     * Unlike getUserLogin, this sign-in sends form fields with a Secret and a Device header and no
     * Token. mobile goes out as mobilePhone and city as locality, and sex and birthday are sent as
     * text exactly as the caller formats them.
     */
    @FormUrlEncoded
    @POST("ensure/authenticate")
    Call<LoginEmail> authenticateShee(@Header("Secret") String secret,
                                      @Header("Device") String device,
                                      @Field("email") String email,
                                      @Field("name") String name,
                                      @Field("sex") String sex,
                                      @Field("birthday") String birthday,
                                      @Field("locality") String city,
                                      @Field("mobilePhone") String mobile,
                                      @Field("nif") String nif);
    /**
     * Sends the Logout object as the body with no Token header, so whatever identifies the session
     * has to be inside that object.
     */
    @POST("logout")
    Call<LogoutAccount> logoutAccount(@Body Logout LogoutJson);

    /**
     * The Token header is the only input; passing a null token sends the request with no Token
     * header at all.
     */
    @GET("user-lists-products")
    Call<GetUserList> getUserList(@Header("Token") String Token);

    /**
     * A POST with neither body nor fields: Retrofit sends an empty body, and the Token header is
     * the only data the server receives.
     */
    @POST("create-list-products")
    Call<GetListId> getListId(@Header("Token") String Token);

    /**
     * Carries no Token, Secret or Client header, so only the id and name form fields reach the
     * server.
     */
    @FormUrlEncoded
    @POST("products-list")
    Call<ProductsList> postProductsList(@Field("id") String id, @Field("name") String name);

    /**
     * Prices go through Java's double-to-string conversion, so 10 arrives as "10.0" and ten
     * million as "1.0E7". The String filters are sent as given, and any null one is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("products-list-filter")
    Call<ProductsListFiltered> postProductsListFiltered(@Field("id")String id,
                                                        @Field("name")String name,
                                                        @Field("colors_id")String colors_id,
                                                        @Field("size_id") String size_id,
                                                        @Field("brand_id") String brand_id,
                                                        @Field("min_value") double min_value,
                                                        @Field("max_value") double max_value,
                                                        @Field("product_group") String product_group,
                                                        @Field("gender") String gender);

    /**
     * The JSONObject becomes one form field named Request_object, using Retrofit's string
     * conversion, which by default is JSONObject.toString(). The server therefore gets JSON text
     * inside a form body, not a JSON body.
     */
    @FormUrlEncoded
    @POST("add-products-to-list")
    Call<SendUserList> sendUserList(@Header("Token") String Token,
                                    @Field("Request_object") JSONObject jsonObject);

    /**
     * Takes only the email and no header, so it can be called before any sign-in.
     */
    @FormUrlEncoded
    @POST("recover-password")
    Call<RecoverThePassword> recoverThePassword(@Field("email") String email);

    /**
     * Sends the FirebaseTokenUpdt object as the body with no header, so any user identity has to
     * travel inside that object.
     */
    @POST("token-updated")
    Call<SendFirebaseToken> firebaseToken(@Body FirebaseTokenUpdt firebaseTokenUpdt);

    /**
     * Registration is sent with no header at all. sex and register_by are primitive ints and
     * therefore always present, while a null String such as birthday is left out of the form.
     */
    @FormUrlEncoded
    @POST("register/user")
    Call<RegisterAccount> registerNewAccount(@Field("name") String name,
                                             @Field("email") String email,
                                             @Field("password") String password,
                                             @Field("locality") String city,
                                             @Field("mobilePhone") String mobile,
                                             @Field("birthday") String birthday,
                                             @Field("sex") int sex,
                                             @Field("register_by") int register_by);

    /**
     * This lookup and the next three share one shape: a single window_version field and no header,
     * differing only in route and response type.
     */
    @FormUrlEncoded
    @POST("products-families")
    Call<GetProductsFamilies> getProductsFamilies(@Field("window_version") String window_version);

    @FormUrlEncoded
    @POST("products-sizes")
    Call<GetProductsSizes> getProductsSizes(@Field("window_version") String window_version);

    @FormUrlEncoded
    @POST("products-colors")
    Call<GetProductsColors> getProductsColors(@Field("window_version") String window_version);

    @FormUrlEncoded
    @POST("products-brands")
    Call<GetProductsBrands> getProductsBrands(@Field("window_version") String window_version);

    /**
     * Sends the product id with a Client header. postVariations posts to a different route with
     * the id alone and parses the same ProductsVariationList type.
     */
    @FormUrlEncoded
    @POST("product-variations")
    Call<ProductsVariationList> postProductsVariations(@Header("Client") String client, @Field("id") String id);

    @FormUrlEncoded
    @POST("variation")
    Call<ProductsVariationList> postVariations(@Field("id") String id);

    //PromotionsList
    @GET("promotions-active")
    Call<PromotionsList> getPromotions(@Header("Client") String front);

    /**
     * As with sendUserList, the JSONObject is turned into text in one form field, here named
     * object, beside the Token header.
     */
    @FormUrlEncoded
    @POST("shopping-cart-info")
    Call<AddOrder> addOrder(@Header("Token")String token, @Field("object") JSONObject jsonObject);

    /**
     * Retrofit substitutes the id into the URL path and percent-encodes it. A null id makes
     * Retrofit throw IllegalArgumentException while building the request, so nothing is sent.
     */
    @GET("recept/products/{id}")
    Call<GetProductsRecept> getProductsRecept(@Header("Token") String Token, @Path("id") String id);

    /**
     * Sends the product list as a converted body and identifies the caller through Secret and
     * Client headers, so no signed-in Token is needed.
     */
    @POST("verify/check/products/list")
    Call<CheckProductsList> checkProducts(@Header("Secret") String secretRandom, @Header("Client") String google, @Body SendProductsJson dataProductsList);

    /**
     * generic_id is a primitive int and is always sent, while each String field, image_link
     * included, is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("add/recept")
    Call<AddRecept> AddRecept(@Header("Token") String Token,
                                  @Field("number") String number,
                                  @Field("code_access") String code_access,
                                  @Field("code_right") String code_right,
                                @Field("obs") String obs,
                              @Field("generic_id") int generic_id,
                              @Field("image_link") String image_link);

    /**
     * Shares the recept/products prefix with getProductsRecept, but here the data travels in the
     * RequestUpdateObject body instead of the path.
     */
    @POST("recept/products")
    Call<UpdateRequest> updateRequest(@Header("Token") String Token, @Body RequestUpdateObject update);

    @GET("list/recepts")
    Call<GetReceps> getReceps(@Header("Token") String token);

    /**
     * Sends the same CreateOrderObject body and parses the same CreateOrder reply as createOrder.
     * This one authenticates with a Secret header on the verify route, and createOrder uses the
     * user's Token.
     */
    @POST("verify/create/order")
    Call<CreateOrder> createOrderNoLogin(@Header("Secret") String secretRandom, @Body CreateOrderObject createOrder);

    @POST("create/order")
    Call<CreateOrder> createOrder(@Header("Token") String Token, @Body CreateOrderObject createOrder);

    /**
     * next is a primitive int, so it is always sent, as its decimal text.
     */
    @FormUrlEncoded
    @POST("shopping/client/carts")
    Call<OrderList> getOrders(@Header("Token") String Token, @Field("next") int next);

    /**
     * Sends email and password together under the Token header; either is dropped from the form if
     * null.
     */
    @FormUrlEncoded
    @POST("email-password-updated")
    Call<EmailPasswordUpdated> emailPasswordUpdated(@Header("Token") String Token, @Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("change/mobile")
    Call<ChangeNewMobilePhone> changeMobile(@Header("Token") String Token, @Field("mobilePhone") String mobilePhone);

    /**
     * The form field here is named city, whereas updateUser, authenticateShee and
     * registerNewAccount send the city value as locality.
     */
    @FormUrlEncoded
    @POST("change/city")
    Call<ChangeNewCity> changeCity(@Header("Token") String Token, @Field("city") String city);

    /**
     * A GET carrying only the Secret header, so it needs no signed-in user.
     */
    @GET("verify/starting/app")
    Call<GetAppData> getAppData(@Header("Secret") String secretRandom);

    @GET("verify/app/data/filter")
    Call<GetAppFilters> getAppFilters(@Header("Secret") String secretRandom);

    @GET("list/events")
    Call<GetEvents> getEvents(@Header("Token") String Token);

    /**
     * pharma_id is a boxed Integer, so a null leaves it out of the form. service_id and
     * appointment_id are primitive ints and are always sent.
     */
    @FormUrlEncoded
    @POST("mark-event")
    Call<RegisterEvent> registerEvent(@Header("Token") String Token,
                                      @Field("service_id") int service_id,
                                      @Field("appointment_data") String appointment_data,
                                      @Field("pharma_id") Integer pharma_id,
                                      @Field("obs") String obs,
                                      @Field("appointment_id") int appointment_id);

    /**
     * Sends a type text and an int id as form fields under the Secret header; the id is always
     * present because it is primitive.
     */
    @FormUrlEncoded
    @POST("verify/info/service/news")
    Call<NewsServicesInfo> getSelectedInfo(@Header("Secret") String secretRandom, @Field("type") String type, @Field("id") int id);

    @GET("verify/news/active-campaigns")
    Call<GetNewsCampaigns> getNewsCampaigns(@Header("Secret") String secretRandom, @Header("Client") String front);

    /**
     * idOrder goes out as the field named id. Both it and type are primitive ints, so both are
     * always sent.
     */
    @FormUrlEncoded
    @POST("shopping/cart/products")
    Call<OrderProductsList> getOrderProducts(@Header("Token") String Token, @Field("id") int idOrder, @Field("type") int type);

    /**
     * As in getOrderProducts, idOrder goes out as the form field named id.
     */
    @FormUrlEncoded
    @POST("shopping-cart-status")
    Call<CheckOrder> checkOrderProducts(@Header("Token") String Token, @Field("id") int idOrder);

    /**
     * The Java parameter named id fills the Device header, while the form field named id comes
     * from product_id. onlypromo and next are ints and always sent, the prices use Double.toString
     * form, and any null String filter is dropped.
     */
    @FormUrlEncoded
    @POST("verify/products/list/filter")
    Call<GetProductsListFilter> getProductsListFilter(@Header("Secret") String secretRandom,
                                                      @Header("Client") String front,
                                                      @Header("Device") String id,
                                                      @Field("id") String product_id,
                                                      @Field("name") String name,
                                                      @Field("brandName") String brandName,
                                                      @Field("min_value") double min_value,
                                                      @Field("max_value") double max_value,
                                                      @Field("familyName") String familyName,
                                                      @Field("subfamilyName") String subfamilyName,
                                                      @Field("typeSearch") String typeSearch,
                                                      @Field("typeOrder") String typeOrder,
                                                      @Field("onlypromo") int onlypromo,
                                                      @Field("attribute_id") String attribute_id,
                                                      @Field("next") int next);

    /**
     * Parses into GetProductsListFilter, the same type as getProductsListFilter, so both replies
     * share one model. item_id and next are ints and always sent.
     */
    @FormUrlEncoded
    @POST("verify/item/products")
    Call<GetProductsListFilter> getNewProductsList(@Header("Secret") String secretRandom,
                                                      @Header("Client") String front,
                                                      @Field("item_id") int item_id,
                                                      @Field("next") int next);

    /**
     * Old and new passwords travel as two separate form fields under the Token header.
     */
    @FormUrlEncoded
    @POST("change/password")
    Call<ChangeNewPassword> changePassword(@Header("Token")String token, @Field("password_old") String password_old, @Field("password_new")String password_new);

    /**
     * A DELETE with the id in the path and no body. As with every Path argument, a null id throws
     * when the request is built.
     */
    @DELETE("mark-service/{id}")
    Call<CancelEvent> cancelEvent(@Header("Token")String token, @Path("id") String id);

    /**
     * This route, user-list-products, differs by one letter from user-lists-products, which
     * getUserList reads. It sends only request_id, an int that is always present.
     */
    @FormUrlEncoded
    @POST("user-list-products")
    Call<DeleteRequest> deleteRequest(@Header("Token")String Token, @Field("request_id") int request_id);

    /**
     * measurementId is sent under the field name measurementtype_id.
     */
    @FormUrlEncoded
    @POST("info/measurement")
    Call<MeasurementsValue> getMeasurementsValue(@Header("Token")String Token, @Field("measurementtype_id") int measurementId);

    /**
     * Returns the raw ResponseBody, so the caller reads any reply itself and must close it.
     */
    @FormUrlEncoded
    @POST("erase/measurement")
    Call<ResponseBody> deleteMeasurment(@Header("Token")String Token, @Field("id") int id);

    /**
     * Posts the MeasurementsValueInfo body and, like deleteMeasurment, returns the raw
     * ResponseBody for the caller to read and close.
     */
    @POST("register/measurement")
    Call<ResponseBody> registerMeasurment(@Header("Token")String Token, @Body MeasurementsValueInfo registerMeasure);

    @GET("resend-activation-email")
    Call<ResendVerification> resendVerification(@Header("Token")String Token);

    /**
     * Combines the Token header with a NotifReq body.
     */
    @POST("getAllNotifications")
    Call<GetAllNotifications> getAllNotifications(@Header("Token")String Token, @Body NotifReq notifReq);

    /**
     * All five values are Strings and each is dropped if null. dataend goes out as data_end_pay.
     */
    @FormUrlEncoded
    @POST("shopping-cart-pay-info")
    Call<TheMessage> sendRefPayment(@Header("Token")String Token,
                                    @Field("id") String id,
                                    @Field("entity") String entity,
                                    @Field("reference") String reference,
                                    @Field("data_end_pay") String dataend);

    /**
     * The field names decide what the server sees: idCar goes out as car_id, param as pay_number,
     * password as checksum, url as url_pay and dataend as data_end_pay.
     */
    @FormUrlEncoded
    @POST("wannme/payId")
    Call<MessageObject> sendIdPayment(@Header("Token")String Token,
                                    @Field("car_id") String idCar,
                                    @Field("pay_number") String param,
                                    @Field("checksum") String password,
                                    @Field("url_pay") String url,
                                    @Field("data_end_pay")String dataend);

    /**
     * Uses the same car_id field name as sendIdPayment and posts to that route's /failed path.
     */
    @FormUrlEncoded
    @POST("wannme/payId/failed")
    Call<MessageObject> deleteShoppingCart(@Header("Token") String token, @Field("car_id") String car_id);

    /**
     * Retrofit binds Path arguments by name, not position. The second Java argument, id_car, fills
     * the last segment, and the third, id_pay, fills the middle one, so id_car "C9" with id_pay
     * "P1" requests paypal/status/P1/C9.
     */
    @GET("paypal/status/{id_pay}/{id_car}")
    Call<UpdatePaypal> updatePaypal(@Header("Token")String Token, @Path("id_car") String id_car, @Path("id_pay") String id_pay);

    /**
     * Sends only the phone under the Secret header.
     */
    @FormUrlEncoded
    @POST("verify/send/activation/code")
    Call<CheckUserData> sendCodeAuth(@Header("Secret") String secretRandom, @Field("phone") String phone);

    /**
     * Posts the same body type to the same route as checkUserDataEmail; this one converts the
     * reply into CheckUserData.
     */
    @POST("verify/check/data/user")
    Call<CheckUserData> checkUserData(@Header("Secret") String secretRandom, @Body CheckUserData checkDataUserSend);

    /**
     * This variant returns the raw ResponseBody, leaving the caller to parse and close it.
     */
    @POST("verify/check/data/user")
    Call<ResponseBody> checkUserDataEmail(@Header("Secret") String secretRandom, @Body CheckUserData checkDataUserSend);

    /**
     * id is an int and always sent, while last_id is a String and is dropped when null.
     */
    @FormUrlEncoded
    @POST("verify/check/product/promotion")
    Call<CheckCampaignsProducts> checkCampaignsProducts(@Header("Secret") String secretRandom, @Header("Client") String front, @Field("id") int id, @Field("last_id") String last_id);

    /**
     * Same route and body as getUserLogin; only the Java name differs.
     */
    @POST("authenticate")
    Call<LoginEmail> getUserLoginCode(@Body Authenticate authenticate);

    @POST("authenticate")
    Call<LoginEmail> getUserLoginCard(@Body Authenticate authenticate);

    @POST("authenticate")
    Call<LoginEmail> getUserLoginNif(@Body Authenticate authenticate);

    /**
     * idUuser goes out as user_id. The token travels as a form field, not a header, and product_id
     * is an int that is always sent.
     */
    @FormUrlEncoded
    @POST("verify/register/product/ask")
    Call<SetRequestAlertProduct> setRequestAlertProduct(@Header("Secret")String secretRandom,
                                                        @Field("user_id") String idUuser,
                                                        @Field("email") String email,
                                                        @Field("token") String token,
                                                        @Field("product_id") int product_id);

    /**
     * Carries both Token and Secret headers. A null token makes Retrofit omit that header, so only
     * Secret and the CouponReq body are sent.
     */
    @POST("check/coupon")
    Call<Coupon> checkCoupon(@Header("Token")String Token, @Header("Secret")String secretRandom, @Body CouponReq coupon);

    @GET("verify/services")
    Call<GetServices> getServices(@Header("Secret") String secretRandom);

    /**
     * category is dropped if null, and next is an int that is always sent.
     */
    @FormUrlEncoded
    @POST("verify/blogs")
    Call<Blogs> getBlogs(@Header("Secret") String secretRandom, @Field("category") String category, @Field("next") int next);

    @GET("verify/families/brands/active")
    Call<BrandFamSubFragList> getBrandsFamilies(@Header("Secret") String secretRandom);

    /**
     * Sends no header at all.
     */
    @GET("enterprises")
    Call<GetEnterprisesData> getEnterprises();

    /**
     * idProd is sent as the form field id, with Secret and Client headers.
     */
    @FormUrlEncoded
    @POST("verify/products")
    Call<GetProductId> getProductId(@Header("Secret") String secretRandom, @Header("Client") String front, @Field("id") String idProd);

    /**
     * Sends only the family text under the Secret header.
     */
    @FormUrlEncoded
    @POST("verify/filters/by/family")
    Call<FiltersByFamily> getFiltersByFamily(@Header("Secret") String secretRandom, @Field("family") String family);

    @GET("info/types/measurement")
    Call<MeasurementsType> getTypeMeasurements(@Header("Token")String token);

    /**
     * Posts the MBRefObject body and parses the reply into MBRefResponse.
     */
    @POST("ifthenpay/mb")
    Call<MBRefResponse> createMBRef(@Header("Token")String token, @Body MBRefObject mbRefObject);

    /**
     * Returns the raw ResponseBody, so the caller must read and close the MB WAY reply itself.
     */
    @POST("ifthenpay/mbway")
    Call<ResponseBody> createMBWay(@Header("Token")String token, @Body MBWayReq mbWayReq);

    /**
     * A GET with no header, so it can run before any sign-in.
     */
    @GET("app-version")
    Call<GetAppVersion> getAppVersion();

    /**
     * id is a primitive int, so it cannot be null and is written in decimal: 42 requests
     * user-list-product-request/42.
     */
    @GET("user-list-product-request/{id}")
    Call<GetProductsRequest> getProductsRequest(@Header("Token")String Token, @Path("id") int id);

}
