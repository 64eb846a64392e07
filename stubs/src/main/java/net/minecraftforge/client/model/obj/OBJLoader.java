/* Stand-in for Forge's OBJ model loader (domains only): the host draws no models. */
package net.minecraftforge.client.model.obj;

import java.util.HashSet;
import java.util.Set;

public class OBJLoader {
    public static final OBJLoader INSTANCE = new OBJLoader();
    public final Set<String> domains = new HashSet<>();

    public void addDomain(String domain) { domains.add(domain.toLowerCase()); }
}
