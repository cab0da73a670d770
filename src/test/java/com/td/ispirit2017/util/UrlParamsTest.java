package com.td.ispirit2017.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

/**
 * The office and attachment screens read a document's fields (MODULE, YM, ATTACHMENT_NAME and the
 * like) from the query of its address.
 */
public class UrlParamsTest {

    @Test
    public void aParameterWithoutAValueIsKeptUnderItsNameAndEmptySegmentsAreSkipped() {
        Map<String, String> params = UrlParams.parseQueryParams("http://oa/inc/attach.php?MODULE=email&&DIRECT_VIEW&YM=");
        assertEquals("email", params.get("MODULE"));
        assertEquals("", params.get("DIRECT_VIEW"));
        assertEquals("", params.get("YM"));
        assertFalse(params.containsKey(""));
    }
}
