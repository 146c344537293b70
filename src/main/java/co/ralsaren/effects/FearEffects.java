/*
 * Registers four mob effects through NeoForge's DeferredRegister, which it finds and calls by
 * reflection, and lets callers apply them to entities by building a MobEffectInstance
 * reflectively. init must run before applyFear or applyProtection; until it succeeds the effect
 * handles stay null and both apply calls do nothing. A non-null REG makes later init calls return
 * at once. Any thrown failure resets all five fields to null, so a later call can try again.
 */
package co.ralsaren.effects;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.common.NeoForge;

public final class FearEffects {
    /**
     * REG holds the DeferredRegister object. The other four hold whatever register returned, and
     * apply passes that value as the effect to the MobEffectInstance constructor.
     */
    private static Object REG,VAMPIRE,WEREWOLF,GARLIC_PROTECTION,ACONITE_PROTECTION;

    private FearEffects(){}

    public static synchronized void init(Object event){
        if(REG!=null)return;
        try{
            Class<?> registries=Class.forName("net.minecraft.core.registries.Registries");
            Object mobEffects=registries.getField("MOB_EFFECT").get(null);
            Class<?> defer=Class.forName("net.neoforged.neoforge.registries.DeferredRegister");
            Method create=null;
            // Takes the first public static two-argument create whose first parameter accepts the
            // registry key and whose second is the namespace String.
            for(Method method:defer.getMethods())if(method.getName().equals("create")&&Modifier.isStatic(method.getModifiers())&&method.getParameterCount()==2&&method.getParameterTypes()[0].isAssignableFrom(mobEffects.getClass())&&method.getParameterTypes()[1]==String.class){create=method;break;}
            if(create==null)return;
            REG=create.invoke(null,mobEffects,"vco_hunter_patrols");
            NeoForge.EVENT_BUS.addListener(FearMobEffect::onBreakSpeed);
            VAMPIRE=register(REG,"fear_of_vampires",()->new FearMobEffect(MobEffectCategory.HARMFUL,0x8B0B1A));
            WEREWOLF=register(REG,"fear_of_werewolves",()->new FearMobEffect(MobEffectCategory.HARMFUL,0xD6A11D));
            GARLIC_PROTECTION=register(REG,"garlic_protection",FearEffects::createAlternateProtection);
            ACONITE_PROTECTION=register(REG,"aconite_protection",FearEffects::createProtection);
            Method add=null;
            // Looks for a one-argument register that accepts the given event's class. If none
            // exists, the entries are created but the register is never attached, and init returns
            // without error.
            for(Method m:REG.getClass().getMethods())if(m.getName().equals("register")&&m.getParameterCount()==1&&m.getParameterTypes()[0].isAssignableFrom(event.getClass())){add=m;break;}
            if(add!=null)add.invoke(REG,event);
        }catch(Throwable ignored){VAMPIRE=WEREWOLF=GARLIC_PROTECTION=ACONITE_PROTECTION=REG=null;}
    }

    /**
     * Invokes the first public two-argument register that takes a String name and a parameter that
     * either accepts this supplier or is some Supplier type. When no method matches, it throws,
     * and init's catch turns that into a full reset.
     */
    private static Object register(Object reg,String name,Supplier<?> value)throws Throwable{
        for(Method method:reg.getClass().getMethods())
            if(method.getName().equals("register")&&method.getParameterCount()==2&&method.getParameterTypes()[0]==String.class&&(method.getParameterTypes()[1].isAssignableFrom(value.getClass())||Supplier.class.isAssignableFrom(method.getParameterTypes()[1])))return method.invoke(reg,name,value);
        throw new NoSuchMethodException("DeferredRegister.register(String,Supplier)");
    }

    public static void applyFear(Object entity,boolean vampire,int power,int duration){apply(entity,vampire?VAMPIRE:WEREWOLF,power,duration);}

    public static void applyProtection(Object entity,boolean garlic,int power,int duration){apply(entity,garlic?GARLIC_PROTECTION:ACONITE_PROTECTION,power,duration);}

    /**
     * Uses the first public MobEffectInstance constructor taking the effect, two ints and 5 or 6
     * parameters in all. Duration goes before power, so power becomes the amplifier. It then walks
     * up the entity's class chain and invokes the first declared one-argument addEffect that
     * accepts the instance. Every failure is swallowed.
     */
    private static void apply(Object entity,Object effect,int power,int duration){if(entity==null||effect==null)return;try{Class<?> instanceClass=Class.forName("net.minecraft.world.effect.MobEffectInstance");Object instance=null;for(Constructor<?> constructor:instanceClass.getConstructors()){Class<?>[] p=constructor.getParameterTypes();if(p.length>=3&&p[0].isAssignableFrom(effect.getClass())&&p[1]==int.class&&p[2]==int.class){if(p.length==6){instance=constructor.newInstance(effect,duration,power,false,true,true);break;}if(p.length==5){instance=constructor.newInstance(effect,duration,power,false,true);break;}}}if(instance==null)return;for(Class<?> c=entity.getClass();c!=null;c=c.getSuperclass())for(Method method:c.getDeclaredMethods())if(method.getName().equals("addEffect")&&method.getParameterCount()==1&&method.getParameterTypes()[0].isAssignableFrom(instance.getClass())){method.setAccessible(true);method.invoke(entity,instance);return;}}catch(Throwable ignored){}}

    /**
     * The garlic entry passes true as the third argument; createProtection for aconite passes
     * false.
     */
    private static Object createAlternateProtection(){return new ProtectionMobEffect(MobEffectCategory.BENEFICIAL,0x62E6E6,true);}

    private static Object createProtection(){return new ProtectionMobEffect(MobEffectCategory.BENEFICIAL,0x7554D8,false);}
}
