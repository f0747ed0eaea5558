/*
 * Builder contract where each call returns a Destination set up from an input error, a default
 * step, a document step with its countries, a step with supported countries, or a cancelable flag.
 */
package flow;

import com.bravirex.sdk_components.common.models.clean.Country;
import com.bravirex.sdk_components.common.models.clean.input.InputError;
import com.bravirex.sdk_components.common.models.clean.verification.DocumentVerificationStep;

import java.util.List;

import uf.VerificationStep;

public interface VerificationStepBuilder {
    Destination withInputError(InputError inputError);
    Destination withDefaultStep();
    Destination withDocumentStep(DocumentVerificationStep step, List<Country> supportedTypes);
    Destination withCountries(VerificationStep step, List<Country> supportedCountries);
    Destination withCancelable(boolean cancelable);
}
