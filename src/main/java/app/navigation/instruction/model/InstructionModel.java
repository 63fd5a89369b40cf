/*
 * Declares an action that exposes a ModelReader keyed by two instruction properties: the next
 * instruction and its distance.
 */
package app.navigation.instruction.model;

import com.obsatro.navui.core.Model;

import app.model.ModelConfigs;
import app.model.ModelReader;
import app.util.Action;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public interface InstructionModel extends Action {
    ModelReader<InstructionModel.InstructionProperty> getModel();

    public enum InstructionProperty implements Model.Attribute {
        NEXT_INSTRUCTION(Reflection.getOrCreateKotlinClass(Instruction2.class)),
        NEXT_INSTRUCTION_DISTANCE(Reflection.getOrCreateKotlinClass(InstructionDistance.class));

        /**
         * Each property records the Kotlin class of its value, and getType maps it to the Java
         * object type, Instruction2 or InstructionDistance.
         */
        public final KClass<?> valueType;

        InstructionProperty(KClass<?> valueType) {
            this.valueType = valueType;
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Class<?> getType() {
            return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(this.valueType);
        }

        @Override // com.obsatro.navui.core.Model.Attribute
        public Model.CallbackFactory getCallbackFactory() {
            // Every property gets its callback factory from ModelConfigs.emptyConfig, passing
            // itself as the argument.
            return ModelConfigs.emptyConfig(this);
        }
    }
}
