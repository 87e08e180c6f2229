/*
 * Produces a sequence part from one of three location identifiers, chosen by the configured
 * parameter value. Retail location and workstation ids come from the injected
 * IPersistenceDefaults, and the organization id comes from the system property
 * dtv.location.organizationId. The chosen id is formatted through the base padOut; peek type,
 * increment flag, pattern character and call parameters are ignored. extractSequence cannot
 * recover a value, so it only skips the part's width.
 */
package dtv.util.sequence.generators;

import dtv.data2.IPersistenceDefaults;
import dtv.util.sequence.PeekType;

import java.nio.CharBuffer;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Generate a sequence based on a system property or the persistence defaults.  
 */
public class SystemParameterSequencePartGenerator
        extends AbstractSequencePartGenerator {

    private static final Logger _logger = LogManager.getLogger(SystemParameterSequencePartGenerator.class);

    /**
     * Filled by injection; it must be present before a retail-location or workstation part is
     * generated.
     */
    @Inject
    private IPersistenceDefaults _persistenceDefaults;

    // ////////////////////////////////////////////////////////////////////
    // METHOD: extractSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public long extractSequence(final CharBuffer argSequenceValue, final boolean argEncoded) {
        // Advances the buffer past this part's pad length and returns -1 to signal that no number
        // is recovered. Buffer.position throws IllegalArgumentException if that moves past the
        // limit.
        int currentPosition = argSequenceValue.position();
        argSequenceValue.position(currentPosition + getPadLength());
        return -1L;
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: generateSequence()
    // ////////////////////////////////////////////////////////////////////
    /**
     * {@inheritDoc}
     */
    @Override
    public String generateSequence(final PeekType argPeekType, final boolean argIncrementSequence,
            final boolean argEncoded, final boolean argValidateConfig, final String argPatternChar,
            final Object... argParameters) {
        Long ret;

        // Names match with or without a "get" prefix and are case-sensitive; a null parameter
        // value matches none and falls to the error branch.
        if ("RetailLocationId".equals(getParameterValue()) || "getRetailLocationId".equals(getParameterValue())) {
            ret = getRetailLocationId();

        } else if ("WorkstationId".equals(getParameterValue()) || "getWorkstationId".equals(getParameterValue())) {
            ret = getWorkstationId();

        } else if ("OrganizationId".equals(getParameterValue()) || "getOrganizationId".equals(getParameterValue())) {
            ret = getOrganizationId();

        } else {
            // An unhandled name is logged and an empty value is formatted, so the part keeps its
            // padded width instead of throwing.
            _logger.error("System property '" + getParameterValue() + "' is not handled with in " + this.getClass().getName());
            return padOut("", argValidateConfig, argEncoded);
        }

        return padOut(ret.toString(), argValidateConfig, argEncoded);
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getOrganizationId()
    // ////////////////////////////////////////////////////////////////////
    protected Long getOrganizationId() {
        // Long.parseLong throws NumberFormatException if the property is unset or not numeric.
        return Long.parseLong(System.getProperty("dtv.location.organizationId"));
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getRetailLocationId()
    // ////////////////////////////////////////////////////////////////////
    protected Long getRetailLocationId() {
        // The retail location id is taken as an int and then widened to long.
        return (long) _persistenceDefaults.getRetailLocationId().intValue();
    }

    // ////////////////////////////////////////////////////////////////////
    // METHOD: getWorkstationId()
    // ////////////////////////////////////////////////////////////////////
    protected Long getWorkstationId() {
        return _persistenceDefaults.getWorkstationId().longValue();
    }
}
