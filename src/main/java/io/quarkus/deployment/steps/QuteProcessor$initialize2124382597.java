/*
 * Builds the template engine context at startup and publishes it under proxykey79. A new recorder
 * receives four collections built in slots of the context array: a list of 21 value-resolver class
 * names, a list of template paths, an empty list, and a map from the key "index" to a list naming
 * index.html. Only the recorder call at the end reads these slots, so every slot must be filled
 * before it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.qute.runtime.QuteRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

public class QuteProcessor$initialize2124382597 implements StartupTask {

    public QuteProcessor$initialize2124382597() {
    }

    /**
     * Records the step name on the shared context before deploy_0 runs, then passes deploy_0 a
     * fresh slot array.
     */
    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("QuteProcessor.initialize");
        // The array must cover index 10, the highest slot written below.
        deploy_0(startupContext, new Object[11]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new QuteRecorder();
        // The initial capacity of 21 equals the number of names added below, so the backing array
        // is never grown; adding a name without raising the capacity still works but triggers one
        // resize.
        context[2] = new java.util.ArrayList(21);
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_takeLast_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.NumberTemplateExtensions_Extension_ValueResolver_mod_bd066910099671b808afec3771a44518fddd2bc9");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_getByIndex_657afe9a25009c92a9bdafe71a002284cc5c15d2");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Namespace_Extension_ValueResolver_714eea0f4c980736bde0065fe73f573487f08e3a_5");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_get_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_containsKey_c312eb3fc6948f9b67e43528a7682ca853ccafa2");
        ((java.util.List)context[2]).add("io.quarkus.qute.Object_ValueResolver");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_take_61a55da54cd4263e9dff1c28f2ed031026e30ccf");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_6");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_7");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_2");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_map_2916869ff3e33525b6b33460e43bcf5d56e2e69c");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_20fff29d757fefef0946b2d3432680c31e8cb1e1");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.CollectionTemplateExtensions_Extension_ValueResolver_reversed_c79dcd7e0c0c2e87acbcdb6425088ca1593854ca");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.ConfigTemplateExtensions_Namespace_Extension_ValueResolver_dfba7aade0868074c2861c98e2a9a92f3178a51b_5");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_0e0c8527d491c736ae8021d28078331a20315a36");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Extension_ValueResolver_fmtInstance_6f657fb2a556a9885d398f282d9ed1dab1b37921");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_751439945e2ab1b1668ce644124b107cc3b9867b");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.TimeTemplateExtensions_Extension_ValueResolver_format_9d2fa65ff1dc33288b60815fc775a809a8f911d2");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.StringTemplateExtensions_Namespace_Extension_ValueResolver_3442496b96dd01591a8cd44b1eec1368ab728aba_3");
        ((java.util.List)context[2]).add("io.quarkus.qute.runtime.extensions.MapTemplateExtensions_Extension_ValueResolver_get_bc0571c57a00283edd7750dce31b35b7894dab35");
        // The second list holds the single template path index.html, so its capacity of 1 matches
        // its one entry.
        context[4] = new java.util.ArrayList(1);
        ((java.util.List)context[4]).add("index.html");
        // This list stays empty and is passed as is, so createContext receives an empty collection
        // rather than null.
        context[6] = new java.util.ArrayList();
        // The map is created before its value list, which works because the map stores a reference
        // to the list object in slot 8, not a copy, so the entry sees that list's contents.
        context[10] = new HashMap();
        context[8] = new java.util.ArrayList();
        ((java.util.List)context[8]).add("index.html");
        ((java.util.Map)context[10]).put("index", context[8]);
         // The four arguments are slot 2 (resolver names), slot 4 (template paths), slot 6 (the
         // empty list) and slot 10 (the index map); the returned context is stored under
         // proxykey79 for any task that reads that key.
         startupContext.putValue("proxykey79", ((QuteRecorder)context[0]).createContext(((java.util.List)context[2]), ((java.util.List)context[4]), ((java.util.List)context[6]), (java.util.Map)context[10]));


    }
}
