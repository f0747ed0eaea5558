/*
 * Holds the data of one verification session in mutable fields, each set by its own setter and
 * read through getters, several of which return the same field under another name. The prefetched
 * data marks readiness: isReady, hasToken and shouldConfirmExit all test it. getConfig prefers the
 * config inside the prefetched data and falls back to the one setMetadataSource builds from host
 * metadata. clear leaves that config and the UI config in place and puts both list fields back to
 * empty lists.
 */
package prefetch;

import com.bravirex.metamap_sdk.metadata.Environment;
import com.bravirex.metamap_sdk.metadata.UIConfig;
import com.bravirex.sdk_components.common.models.clean.Country;
import com.bravirex.sdk_components.common.models.clean.input.Input;
import com.bravirex.sdk_components.common.models.clean.prefetch.Config;
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData;
import com.bravirex.sdk_components.common.models.clean.reusage.ReusageData;
import com.bravirex.sdk_components.common.models.clean.sdk_config.SdkConfig;
import com.bravirex.sdk_components.common.models.clean.verification.VerificationFlow;
import com.bravirex.sdk_components.common.models.clean.web_config.WebContainerConfig;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The session-wide store of one verification: what the start returned, the flow and inputs the
 * socket delivered, the countries, the configs and the reused data. Callers read it both as
 * Kotlin properties and through the getters.
 */
public class PrefetchDataHolder {

    private PrefetchedData prefetchedData;
    private Config config;
    private UIConfig uiConfig;
    private VerificationFlow verificationFlow;
    /**
     * Starts as an empty list rather than null, so readers can iterate before the flow arrives.
     */
    private List<Input> inputs = Collections.emptyList();
    /**
     * Unlike inputs, countries starts as null and returns to null on clear, so it stays null until
     * set.
     */
    private List<Country> countries;
    private SdkConfig sdkConfig;
    private List<WebContainerConfig> webContainerConfig = Collections.emptyList();
    private ReusageData reusageData;
    private String screenName;

    public PrefetchedData getPrefetchedData() { return prefetchedData; }

    public void setPrefetchedData(PrefetchedData prefetchedData) { this.prefetchedData = prefetchedData; }

    /**
     * Returns the same field as getPrefetchedData.
     */
    public PrefetchedData getPrefetch() { return prefetchedData; }

    /**
     * Returns the same field as getPrefetchedData.
     */
    public PrefetchedData prefetch() { return prefetchedData; }

    /** Set once the start of the verification has returned its data. */
    public boolean isReady() { return prefetchedData != null; }

    /**
     * Tests the same field as isReady, so it is true exactly when isReady is.
     */
    public boolean hasToken() { return prefetchedData != null; }

    /** Closing asks first once the flow is loaded. */
    public boolean shouldConfirmExit() { return isReady(); }

    /**
     * Throws NullPointerException when called before prefetched data is set; isReady tells whether
     * it is safe.
     */
    public String getVerificationId() { return prefetchedData.getVerificationId(); }

    /**
     * Throws NullPointerException until a verification flow has been set.
     */
    public String getFlowId() { return verificationFlow.getId(); }

    /**
     * The host's metadata decides the config: its "environment" entry picks the backend, as
     * Environment.fromString reads it.
     */
    public void setMetadataSource(Map<String, ?> source) {
        // A null map or a missing key gives null here; the environment then reaches fromString as
        // an empty string and the flow id stays null. A value that is not a string is passed in
        // its toString form.
        Object environment = source == null ? null : source.get("environment");
        Object flowId = source == null ? null : source.get("flowId");
        // Only the environment and the flow id come from the metadata; the remaining constructor
        // arguments are fixed nulls, false and an empty list.
        config = new Config(
                Environment.Companion.fromString(environment == null ? "" : environment.toString()),
                flowId == null ? null : flowId.toString(),
                null, null, null, null, false, Collections.<String>emptyList());
    }

    /**
     * Until prefetched data arrives, or when it carries no config, the metadata config is
     * returned, which is null if setMetadataSource was never called.
     */
    public Config getConfig() { return prefetchedData != null && prefetchedData.getConfig() != null ? prefetchedData.getConfig() : config; }

    public UIConfig getUiConfig() { return uiConfig; }

    public void setUiConfig(UIConfig uiConfig) { this.uiConfig = uiConfig; }

    public VerificationFlow getVerificationFlow() { return verificationFlow; }

    public void setVerificationFlow(VerificationFlow verificationFlow) { this.verificationFlow = verificationFlow; }

    /**
     * Returns the same field as getVerificationFlow.
     */
    public VerificationFlow getVerification() { return verificationFlow; }

    public List<Input> getInputs() { return inputs; }

    public void setInputs(List<Input> inputs) { this.inputs = inputs; }

    public List<Country> getCountries() { return countries; }

    public void setCountries(List<Country> countries) { this.countries = countries; }

    public SdkConfig getSdkConfig() { return sdkConfig; }

    public void setSdkConfig(SdkConfig sdkConfig) { this.sdkConfig = sdkConfig; }

    public List<WebContainerConfig> getWebContainerConfig() { return webContainerConfig; }

    public void setWebContainerConfig(List<WebContainerConfig> webContainerConfig) { this.webContainerConfig = webContainerConfig; }

    public ReusageData getReusageData() { return reusageData; }

    public void setReusageData(ReusageData reusageData) { this.reusageData = reusageData; }

    public String getScreenName() { return screenName; }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    /** Forgets the whole session; the metadata config stays for a retry. */
    public void clear() {
        prefetchedData = null;
        verificationFlow = null;
        // The lists go back to empty rather than null, matching their initial values.
        inputs = Collections.emptyList();
        countries = null;
        sdkConfig = null;
        webContainerConfig = Collections.emptyList();
        reusageData = null;
        screenName = null;
    }
}
