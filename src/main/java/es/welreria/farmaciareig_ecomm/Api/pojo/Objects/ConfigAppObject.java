/*
 * Holds the app's configuration as one flat bean: feature switches stored as int flags, menu and
 * filter version numbers, store and registration identifiers, and payment parameters as strings.
 * Each field is reached only through its own getter and setter. Nothing in this class interprets
 * the flags, checks their ranges or checks that related fields agree. The fields carry no
 * serialization annotations, so any name-based JSON mapping must use the exact field names,
 * including the upper-case and underscored ones. Ints default to 0 and strings to null when never
 * set.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class ConfigAppObject {

    /**
     * Numeric id, 0 until set.
     */
    private int id;
    /**
     * Stored exactly as received, null until set. Nothing here checks for empty text.
     */
    private String popup;
    /**
     * Kept as an int like the flags below, so callers compare against explicit numbers. It is 0
     * when the value was never set.
     */
    private int buyWithoutLoggin;
    private int isServiceActive; //BOTON ECOMERCE ES SERVICIOS true= SERVICIOS false= NORMAL
    private int isSplitServices; // SEPARAR SERVICIOS NORMALES DE ENFERMERIA
    private int isSplitNews;  // SEPARAR NOTICIAS NORMALES DE PROMOCIONES
    private int isDoubleLogin; //DOUBLE LOGIN
    private int isLoginCard; //S/N CAMPO LOGIN POR TARJETA S=1
    private int isLoginHelp; //S/N CAMPO HELP LOGIN POR TARJETA S=1
    private int isRpsActive; //S/N SECCION MIS RECETAS
    private int showFiltersWhenNoFilterApply; //MOSTRAR EL MENU POPUP CUANDO NO HAY FILTROS APLICADOS 1 y 2 / CUANDO SOLO EXISTE 1 PESTAÑA
    private int askIfUserIsNew; // PREGUNTAR SI ES NUSUARIO O NO EN LA PANTALLA DE LOGIN
    private int filterNameFocus; //NOSOTROS TIENE EL FOCO EN EL N DE FARMACIA
    private int openFirst; //NOSOTROS ABRIR EL ACTIVITY ANTED QUE EL HOMEACTIVITY     (ISLAND..... O NOSOTROS)
    /**
     * Int flag with no range check, 0 by default.
     */
    private int isIland;
    private int isRecipeActive;
    /**
     * Kept as a String, so no numeric parsing or validation happens here.
     */
    private String idAppStore;

    /**
     * coupon_active and blog_active use snake_case unlike most fields, so a name-based mapper
     * needs those exact spellings.
     */
    private int coupon_active;
    /**
     * A single string. Any ordering format inside it is decoded by its callers, not by this class.
     */
    private String orderMenus;
    private int blog_active;

    /**
     * Only the values 2 and 1 are described, but nothing enforces them. An unset value reads 0,
     * which matches neither.
     */
    private int versionFilters;// version 2 version 1
    /**
     * filterTab and isFamilyTopActive are plain ints with no range check.
     */
    private int filterTab;
    private int isFamilyTopActive;
    /**
     * versionMenuActive and versionRpsActive hold version numbers as ints. Unset means 0, so
     * callers need an explicit branch for that case.
     */
    private int versionMenuActive;
    private int versionRpsActive;
    /**
     * A separate int from showFiltersWhenNoFilterApply. The two are stored and returned
     * independently, and nothing keeps them consistent.
     */
    private int openFilterViewWhenNoFilter;
    /**
     * A String selector that is null when unset, so callers must check for null before calling
     * methods on it.
     */
    private String paymentService;
    /**
     * Stored and returned unchanged. Its contents are not read anywhere in this class.
     */
    private String sybs_info;
    /**
     * Key string held as received, null until set.
     */
    private String keyEuPagoPublish;
    /**
     * Int setting, 0 by default.
     */
    private int appModelRecipe;
    /**
     * An int, so it cannot hold a fractional value. It is 0 when unset.
     */
    private int firstbuymedicinediscount;
    /**
     * Two fields share one declaration. Both are null until their setters run.
     */
    private String vivawallet_user,vivawallet_password;
    /**
     * Stored as a plain string. Nothing here checks that it is a well-formed URL.
     */
    private String registration_url;

    
    //PARÁMETROS LORLAVAN    
    private String MERCHANT_MERCHANTCODE;    
    /**
     * These upper-case payment parameters are all Strings set independently. A caller building a
     * request from them must check each for null, because none has a default.
     */
    private String MERCHANT_CURRENCY;
    private String MERCHANT_TERMINAL;
    private String OPERATION;
    private String MERCHANT_PASSWORD;
    private String APPLICENSE_ANDROID; 
    private String APPFUNC;
    private String APPTERMINAL;
    /**
     * Set through setBIZUM_TOKEN, whose parameter is named token rather than matching the field.
     */
    private String BIZUM_TOKEN;


    /**
     * Returns the stored string as is, null if never set.
     */
    public String getSybs_info() {
        return sybs_info;
    }

    public void setSybs_info(String sybs_info) {
        this.sybs_info = sybs_info;
    }

   public String getRegistration_url() {
        return registration_url;
    }

    /**
     * The parameter is named user, but it fills registration_url only.
     */
    public void setRegistration_url(String user) {
        this.registration_url = user;
    }

    public int getFirstbuymedicinediscount() {
        return firstbuymedicinediscount;
    }

    /**
     * The parameter is named user, but it is the int discount value written to
     * firstbuymedicinediscount.
     */
    public void setFirstbuymedicinediscount(int user) {
        this.firstbuymedicinediscount = user;
    }

    public String getVivawallet_user() {
        return vivawallet_user;
    }

    /**
     * Writes only vivawallet_user. The password has its own setter below.
     */
    public void setVivawallet_user(String user) {
        this.vivawallet_user = user;
    }

    public String getVivawallet_password() {
        return vivawallet_password;
    }

    /**
     * The parameter is named user, but it fills vivawallet_password.
     */
    public void setVivawallet_password(String user) {
        this.vivawallet_password = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw int. This class never turns it into true or false.
     */
    public int getIsServiceActive() {
        return isServiceActive;
    }

    public void setIsServiceActive(int isServiceActive) {
        this.isServiceActive = isServiceActive;
    }

    public int getIsSplitServices() {
        return isSplitServices;
    }

    public void setIsSplitServices(int isSplitServices) {
        this.isSplitServices = isSplitServices;
    }

    public int getIsSplitNews() {
        return isSplitNews;
    }

    public void setIsSplitNews(int isSplitNews) {
        this.isSplitNews = isSplitNews;
    }

    public int getIsDoubleLogin() {
        return isDoubleLogin;
    }

    public void setIsDoubleLogin(int isDoubleLogin) {
        this.isDoubleLogin = isDoubleLogin;
    }

    public int getIsLoginCard() {
        return isLoginCard;
    }

    public void setIsLoginCard(int isLoginCard) {
        this.isLoginCard = isLoginCard;
    }

    public int getIsLoginHelp() {
        return isLoginHelp;
    }

    public void setIsLoginHelp(int isLoginHelp) {
        this.isLoginHelp = isLoginHelp;
    }

    public int getIsRpsActive() {
        return isRpsActive;
    }

    public void setIsRpsActive(int isRpsActive) {
        this.isRpsActive = isRpsActive;
    }

    /**
     * Returns the stored int unchanged. Any meaning for values other than 1 or 2 is left to the
     * caller.
     */
    public int getShowFiltersWhenNoFilterApply() {
        return showFiltersWhenNoFilterApply;
    }

    public void setShowFiltersWhenNoFilterApply(int showFiltersWhenNoFilterApply) {
        this.showFiltersWhenNoFilterApply = showFiltersWhenNoFilterApply;
    }

    public int getAskIfUserIsNew() {
        return askIfUserIsNew;
    }

    public void setAskIfUserIsNew(int askIfUserIsNew) {
        this.askIfUserIsNew = askIfUserIsNew;
    }

    public int getFilterNameFocus() {
        return filterNameFocus;
    }

    public void setFilterNameFocus(int filterNameFocus) {
        this.filterNameFocus = filterNameFocus;
    }

    public int getOpenFirst() {
        return openFirst;
    }

    public void setOpenFirst(int openFirst) {
        this.openFirst = openFirst;
    }

    public int getIsIland() {
        return isIland;
    }

    public void setIsIland(int isIland) {
        this.isIland = isIland;
    }

    public int getIsRecipeActive() {
        return isRecipeActive;
    }

    public void setIsRecipeActive(int isRecipeActive) {
        this.isRecipeActive = isRecipeActive;
    }

    public int getCoupon_active() {
        return coupon_active;
    }

    public void setCoupon_active(int coupon_active) {
        this.coupon_active = coupon_active;
    }

    public String getOrderMenus() {
        return orderMenus;
    }

    public void setOrderMenus(String orderMenus) {
        this.orderMenus = orderMenus;
    }

    public int getBlog_active() {
        return blog_active;
    }

    public void setBlog_active(int blog_active) {
        this.blog_active = blog_active;
    }

    public String getPopup() {
        return popup;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public int getAppModelRecipe() {
        return appModelRecipe;
    }

    public void setAppModelRecipe(int appModelRecipe) {
        this.appModelRecipe = appModelRecipe;
    }

    public String getIdAppStore() {
        return idAppStore;
    }

    public void setIdAppStore(String idAppStore) {
        this.idAppStore = idAppStore;
    }

    /**
     * Returns 0 if no version was ever set.
     */
    public int getVersionFilters() {
        return versionFilters;
    }

    public void setVersionFilters(int versionFilters) {
        this.versionFilters = versionFilters;
    }

    public int getFilterTab() {
        return filterTab;
    }

    public void setFilterTab(int filterTab) {
        this.filterTab = filterTab;
    }

    public int getIsFamilyTopActive() {
        return isFamilyTopActive;
    }

    public void setIsFamilyTopActive(int isFamilyTopActive) {
        this.isFamilyTopActive = isFamilyTopActive;
    }

    public int getVersionMenuActive() {
        return versionMenuActive;
    }

    public void setVersionMenuActive(int versionMenuActive) {
        this.versionMenuActive = versionMenuActive;
    }

    public int getVersionRpsActive() {
        return versionRpsActive;
    }

    public void setVersionRpsActive(int versionRpsActive) {
        this.versionRpsActive = versionRpsActive;
    }

    public int getOpenFilterViewWhenNoFilter() {
        return openFilterViewWhenNoFilter;
    }

    public void setOpenFilterViewWhenNoFilter(int openFilterViewWhenNoFilter) {
        this.openFilterViewWhenNoFilter = openFilterViewWhenNoFilter;
    }

    public String getMERCHANT_MERCHANTCODE() {
        return MERCHANT_MERCHANTCODE;
    }

    public void setMERCHANT_MERCHANTCODE(String MERCHANT_MERCHANTCODE) {
        this.MERCHANT_MERCHANTCODE = MERCHANT_MERCHANTCODE;
    }

    public String getMERCHANT_TERMINAL() {
        return MERCHANT_TERMINAL;
    }

    public void setMERCHANT_TERMINAL(String MERCHANT_TERMINAL) {
        this.MERCHANT_TERMINAL = MERCHANT_TERMINAL;
    }

    public String getOPERATION() {
        return OPERATION;
    }

    public void setOPERATION(String OPERATION) {
        this.OPERATION = OPERATION;
    }

    public String getMERCHANT_CURRENCY() {
        return MERCHANT_CURRENCY;
    }

    public void setMERCHANT_CURRENCY(String MERCHANT_CURRENCY) {
        this.MERCHANT_CURRENCY = MERCHANT_CURRENCY;
    }

    public String getMERCHANT_PASSWORD() {
        return MERCHANT_PASSWORD;
    }

    public void setMERCHANT_PASSWORD(String MERCHANT_PASSWORD) {
        this.MERCHANT_PASSWORD = MERCHANT_PASSWORD;
    }

    public String getBIZUM_TOKEN() {
        return BIZUM_TOKEN;
    }

    public void setBIZUM_TOKEN(String token) {
        this.BIZUM_TOKEN = token;
    }

    /**
     * May return null. Compare with the constant on the left, or check for null first.
     */
    public String getPaymentService() {
        return paymentService;
    }

    public void setPaymentService(String paymentService) {
        this.paymentService = paymentService;
    }

    public String getKeyEuPagoPublish() {
        return keyEuPagoPublish;
    }

    public void setKeyEuPagoPublish(String keyEuPagoPublish) {
        this.keyEuPagoPublish = keyEuPagoPublish;
    }

    public String getAPPLICENSE_ANDROID() {
        return APPLICENSE_ANDROID;
    }

    public void setAPPLICENSE_ANDROID(String APPLICENSE_ANDROID) {
        this.APPLICENSE_ANDROID = APPLICENSE_ANDROID;
    }

    public String getAPPFUNC() {
        return APPFUNC;
    }

    public void setAPPFUNC(String APPFUNC) {
        this.APPFUNC = APPFUNC;
    }

    public String getAPPTERMINAL() {
        return APPTERMINAL;
    }

    public void setAPPTERMINAL(String APPTERMINAL) {
        this.APPTERMINAL = APPTERMINAL;
    }

    /**
     * Raw int flag, 0 when unset.
     */
    public int getBuyWithoutLoggin() {
        return buyWithoutLoggin;
    }

    public void setBuyWithoutLoggin(int buyWithoutLoggin) {
        this.buyWithoutLoggin = buyWithoutLoggin;
    }
}
