// Stand-in for Forge's FluidType (net.minecraftforge.fluids.FluidType): a fluid's physical properties.
package net.minecraftforge.fluids;

/**
 * Only canPushEntity, canSwim and canDrown can be read back; Forge's FluidType also returns
 * density, viscosity, temperature and light level, which this stub stores but never exposes.
 */
public class FluidType {
    private final Properties properties;

    public FluidType(Properties properties) {
        this.properties = properties;
    }

    public boolean canPushEntity() {
        return properties.canPushEntity;
    }

    public boolean canSwim() {
        return properties.canSwim;
    }

    public boolean canDrown() {
        return properties.canDrown;
    }

    /** Forge's defaults: water-like density, viscosity and temperature. */
    public static final class Properties {
        private int density = 1000;
        private int viscosity = 1000;
        private int temperature = 300;
        private int lightLevel;
        private boolean canPushEntity = true;
        private boolean canSwim = true;
        private boolean canDrown = true;

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties density(int density) {
            this.density = density;
            return this;
        }

        public Properties viscosity(int viscosity) {
            this.viscosity = viscosity;
            return this;
        }

        public Properties temperature(int temperature) {
            this.temperature = temperature;
            return this;
        }

        public Properties lightLevel(int lightLevel) {
            this.lightLevel = lightLevel;
            return this;
        }

        public Properties canPushEntity(boolean canPushEntity) {
            this.canPushEntity = canPushEntity;
            return this;
        }

        public Properties canSwim(boolean canSwim) {
            this.canSwim = canSwim;
            return this;
        }

        public Properties canDrown(boolean canDrown) {
            this.canDrown = canDrown;
            return this;
        }
    }
}
