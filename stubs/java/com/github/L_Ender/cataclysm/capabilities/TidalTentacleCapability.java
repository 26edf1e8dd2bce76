// Stand-in for Cataclysm's TidalTentacleCapability (com.github.L_Ender.cataclysm.capabilities): the entity's last tentacle.
package com.github.L_Ender.cataclysm.capabilities;

import com.github.L_Ender.cataclysm.entity.projectile.Tidal_Tentacle_Entity;

public class TidalTentacleCapability {
    public interface ITentacleCapability {
        Tidal_Tentacle_Entity getLastTentacle();

        void setLastTentacle(Tidal_Tentacle_Entity tentacle);
    }

    public static class TentacleCapabilityImp implements ITentacleCapability {
        private Tidal_Tentacle_Entity last;

        public Tidal_Tentacle_Entity getLastTentacle() { return last; }

        public void setLastTentacle(Tidal_Tentacle_Entity tentacle) { this.last = tentacle; }
    }
}
