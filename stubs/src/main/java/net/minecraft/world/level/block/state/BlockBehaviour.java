// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties properties;
    protected BlockBehaviour(BlockBehaviour.Properties properties) { this.properties = properties; }
    public static class Properties {
        boolean collides = true, fluid;
        public static BlockBehaviour.Properties of() { return new Properties(); }
        /**
         * Copies only the collision and fluid flags, not every setting as the game does.
         */
        public static BlockBehaviour.Properties ofFullCopy(BlockBehaviour source) {
            Properties p = new Properties();
            p.collides = source.properties.collides;
            p.fluid = source.properties.fluid;
            return p;
        }
        public BlockBehaviour.Properties noCollission() { collides = false; return this; }
        public BlockBehaviour.Properties liquid() { collides = false; fluid = true; return this; }
    }
}
